/*
 * Single-method callback contract through which an implementer receives one string value.
 */
package net.obbelor.boedutea.interfaces;

/**
 * 功能：回传字符串值
 */
public interface CallBackValue {

    public void SendMessageValue(String strValue);

}
