/*
 * Holds a code, a message and a data value typed only as Object.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuSuccessBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Any type can be stored, so a reader must check or cast it, and a wrong cast throws
     * ClassCastException.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
