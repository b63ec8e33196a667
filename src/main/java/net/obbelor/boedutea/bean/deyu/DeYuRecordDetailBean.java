/*
 * Holds a code, a message and a list of Integer values.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuRecordDetailBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Elements are boxed Integer, so a null element throws NullPointerException when unboxed to
     * int.
     */
    private List<Integer> data;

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

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
