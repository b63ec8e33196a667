/*
 * Holds a String code, a message of unspecified type and a String payload, all read-only.
 */
package net.obbelor.boedutea.bean;

public class STJCRemarkImageBean {
    private String code;
    private Object message;
    private String data;

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
