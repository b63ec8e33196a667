/*
 * Holds a boolean flag, a score string and an int status, all set at once by the only constructor.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuRequestReportBean implements Serializable {
    private boolean flag;
    private String score;
    private int status;

    /**
     * There is no no-arg constructor, so each instance must be built with all three values.
     */
    public DeYuRequestReportBean(boolean flag, String score, int status) {
        this.flag = flag;
        this.score = score;
        this.status = status;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
