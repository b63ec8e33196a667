/*
 * Holds a code and a message string, set and read through plain accessors with no checks; it is
 * Serializable, so it can be written out whole.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class SubmitResltBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
