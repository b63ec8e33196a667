/*
 * Holds one objective question's data as strings: its id, the stardard_answer and the given
 * answer, the full score and the score awarded, and the class and grade averages. The accessors
 * only store and return values; no answer comparison or score arithmetic happens here.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class ObjectiveQueItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String quesId;
    private String stardard_answer;
    private String answer;
    /**
     * Scores and averages are kept as text, so a caller computing a ratio such as que_score over
     * full_score must parse both values and handle null or empty ones.
     */
    private String full_score;
    private String que_score;
    private String class_avg;
    private String grade_avg;

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getStardard_answer() {
        return stardard_answer;
    }

    public void setStardard_answer(String stardard_answer) {
        this.stardard_answer = stardard_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getFull_score() {
        return full_score;
    }

    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }

    public String getQue_score() {
        return que_score;
    }

    public void setQue_score(String que_score) {
        this.que_score = que_score;
    }

    public String getClass_avg() {
        return class_avg;
    }

    public void setClass_avg(String class_avg) {
        this.class_avg = class_avg;
    }

    public String getGrade_avg() {
        return grade_avg;
    }

    public void setGrade_avg(String grade_avg) {
        this.grade_avg = grade_avg;
    }
}
