/*
 * Holds a code, a msg and a data value that are all Strings; data carries a plain value rather
 * than a nested object or list, so callers read it directly.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class CompostionResultBean implements Serializable {
    private String code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
