/*
 * Holds a check id and its name as one Serializable pair, set through the constructor and
 * changeable afterwards through the setters.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuCheckBean implements Serializable {
    private int checkId;
    private String checkName;

    public DeYuCheckBean(int checkId, String checkName) {
        this.checkId = checkId;
        this.checkName = checkName;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
}
