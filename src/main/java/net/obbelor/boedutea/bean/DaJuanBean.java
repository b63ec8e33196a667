/*
 * Read-only holder of an int code and a String data value; it has no setters.
 */
package net.obbelor.boedutea.bean;

public class DaJuanBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
