/*
 * Holds detailed statistics: a participant count, a total vote count and a list of WJDCItem7
 * entries, with accessors that store and return values unchanged.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 统计详情 对象
 *
 *
 */
public class WJDCItem8 implements Serializable{

    /**
     * 参与人数
     */
    private int peopleNum;

    /**
     * 总投票数
     */
    private int voteCountNum;

    /**
     * 统计数量
     */
    private List<WJDCItem7> mobileQuestionCountDeList;

    /**
     * The same list instance passed to the setter is handed back, with no copy; before any set
     * call it is null, while both counts default to 0.
     */
    public List<WJDCItem7> getMobileQuestionCountDeList() {
        return mobileQuestionCountDeList;
    }

    public void setMobileQuestionCountDeList(List<WJDCItem7> mobileQuestionCountDeList) {
        this.mobileQuestionCountDeList = mobileQuestionCountDeList;
    }

    public int getVoteCountNum() {
        return voteCountNum;
    }

    public void setVoteCountNum(int voteCountNum) {
        this.voteCountNum = voteCountNum;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
