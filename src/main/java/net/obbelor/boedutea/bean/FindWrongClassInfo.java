/*
 * Holds a group name, two int counts and two String lists, one pair for wrong and one for not
 * wrong.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class FindWrongClassInfo {
    private String groupName;
    /**
     * Set independently of wrongStuList, so it need not equal that list's size; 0 until set.
     */
    private int wrongNum;
    /**
     * Likewise unrelated to notWrongStuList's size.
     */
    private int notWrongNum;
    private List<String> wrongStuList;
    private List<String> notWrongStuList;

    /**
     * Returns the stored list itself, null if never set.
     */
    public List<String> getWrongStuList() {
        return wrongStuList;
    }

    public void setWrongStuList(List<String> wrongStuList) {
        this.wrongStuList = wrongStuList;
    }

    public List<String> getNotWrongStuList() {
        return notWrongStuList;
    }

    public void setNotWrongStuList(List<String> notWrongStuList) {
        this.notWrongStuList = notWrongStuList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getNotWrongNum() {
        return notWrongNum;
    }

    public void setNotWrongNum(int notWrongNum) {
        this.notWrongNum = notWrongNum;
    }
}
