/*
 * Holds a payable flag and two lists, one of SimpleStuScore and one of VipTest, each read and
 * replaced only through its getter and setter.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class CJDv1Data {

    /**
     * Stays 0 until set; both lists stay null until set, and the getters return them without
     * copying.
     */
    private int isPayable;
    private List<SimpleStuScore> simpleStuScoreList;
    private List<VipTest> vipTestList;

    public List<SimpleStuScore> getSimpleStuScoreList() {
        return simpleStuScoreList;
    }

    public void setSimpleStuScoreList(List<SimpleStuScore> simpleStuScoreList) {
        this.simpleStuScoreList = simpleStuScoreList;
    }

    public List<VipTest> getVipTestList() {
        return vipTestList;
    }

    public void setVipTestList(List<VipTest> vipTestList) {
        this.vipTestList = vipTestList;
    }

    public int getIsPayable() {
        return isPayable;
    }

    public void setIsPayable(int isPayable) {
        this.isPayable = isPayable;
    }
}
