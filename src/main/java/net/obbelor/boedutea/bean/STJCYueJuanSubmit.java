/*
 * Holds a String code, a message and a String data value, all read-only with no setters.
 */
package net.obbelor.boedutea.bean;

public class STJCYueJuanSubmit {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
