/*
 * Holds one row of the managed questionnaire list. Ids and status codes are ints; the title,
 * creator and times are text. Every field has a plain getter and setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 问卷调查 (管理) 列表对象
 */
public class WJDCItem6 implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * quesId is an int, so a row that was never filled reads 0.
     */
    private int quesId;
    private String quesTitle;
    private String creater;
    /**
     * Times are kept as text, so no date parsing or ordering is done here.
     */
    private String createTime;
    private String endTime;
    private int quesFlag; // 0 未答, 1 已答
    private int sendState; // 0 已发送, 1 已撤销, 2 定时发送

    public int getQuesId() {
        return quesId;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getQuesFlag() {
        return quesFlag;
    }

    /**
     * Setters accept any int; values outside the listed codes are stored without a check.
     */
    public void setQuesFlag(int quesFlag) {
        this.quesFlag = quesFlag;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }
}
