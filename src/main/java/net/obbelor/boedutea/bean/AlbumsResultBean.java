package net.obbelor.boedutea.bean;

/**
 * Reply of the album create/delete calls (api/albumImage/class/...): code "0" is success, msg is shown.
 */
public class AlbumsResultBean {
    /**
     * A String, so compare it with "0" as text; a missing code stays null.
     */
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
