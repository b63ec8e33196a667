package net.obbelor.boedutea.bean;

/**
 * Reply of the homework server's save calls: code 0 saved, 30001 log in again, 40001 msg tells why not.
 */
public class HttpErrorBean {
    /**
     * Left unset, code is 0, which the rule above reads as saved.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
