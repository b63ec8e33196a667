package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 答案查询 请求参数: the answer id to start from ("-1" for the first page) or to look up.
 */
public class DACXItem1 implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Held as text; no check is made that it is numeric.
     */
    private String answerid;

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }
}
