package net.obbelor.boedutea.control;

/**
 * Reply of the account unbinding request: code 0 is success, msg is the text shown to the user.
 */
public class UntyingResult {

    /**
     * An object not yet filled has code 0, which reads as success.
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
