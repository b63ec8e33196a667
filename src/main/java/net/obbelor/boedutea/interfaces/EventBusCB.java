/*
 * Callback contract with one method that receives an arbitrary event object.
 */
package net.obbelor.boedutea.interfaces;

/**
 * 功能：封装EventBus的订阅者
 */
public interface EventBusCB {
    void onEventMainThread(Object object);
}
