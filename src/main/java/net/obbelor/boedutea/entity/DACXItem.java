/*
 * Holds one answer entry: its int id, title, content location, creator, creation time, and an
 * attachment's path and name, each with a getter and a setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 答案查询 列表/详情 对象
 */
public class DACXItem implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized copies loadable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This int defaults to 0 when the source omits it, so an id of 0 cannot be told apart from a
     * missing id.
     */
    private int answerId;
    private String answerTitle;
    /* 答案内容地址 */
    private String answerComment;
    private String creater;
    /**
     * The creation time is a raw string; it is not parsed or checked for format here.
     */
    private String createtime;
    /**
     * The path and name are separate fields that can each be null on their own, so code that shows
     * an attachment should check both.
     */
    private String attachPath;
    private String attachName;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getAnswerTitle() {
        return answerTitle;
    }

    public void setAnswerTitle(String answerTitle) {
        this.answerTitle = answerTitle;
    }

    public String getAnswerComment() {
        return answerComment;
    }

    public void setAnswerComment(String answerComment) {
        this.answerComment = answerComment;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }
}
