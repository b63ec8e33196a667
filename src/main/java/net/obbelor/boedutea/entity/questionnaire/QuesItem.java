/*
 * Groups the per-topic QuesTopicItem list with two vote totals, and travels as the data of
 * ResultGetQues.
 */
package net.obbelor.boedutea.entity.questionnaire;

import java.io.Serializable;
import java.util.List;

/**
 * 查询问卷题目和选项
 */

public class QuesItem implements Serializable {
    private static final long serialVersionUID = 1L;


    private List<QuesTopicItem> mobileQuestionCountDeList;
    /**
     * Both totals are set separately from mobileQuestionCountDeList; replacing the list does not
     * recompute them, and nothing here keeps them consistent with it.
     */
    private int voteCountNum;  // 总共投票数
    private int peopleNum; //总共投票人数

    public List<QuesTopicItem> getMobileQuestionCountDeList() {
        return mobileQuestionCountDeList;
    }

    public void setMobileQuestionCountDeList(List<QuesTopicItem> mobileQuestionCountDeList) {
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
