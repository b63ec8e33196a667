/*
 * Serializable row of four strings for a question type: the type, a question value, and two score
 * rates, stuScoreRate and gradeScoreRte. The rates are text with no conversion or range check, and
 * any unset field reads back as null.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class QueTypeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String queType;
    private String que;
    private String stuScoreRate;
    private String gradeScoreRte;

    public String getQueType() {
        return queType;
    }

    public void setQueType(String queType) {
        this.queType = queType;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getStuScoreRate() {
        return stuScoreRate;
    }

    public void setStuScoreRate(String stuScoreRate) {
        this.stuScoreRate = stuScoreRate;
    }

    public String getGradeScoreRte() {
        return gradeScoreRte;
    }

    public void setGradeScoreRte(String gradeScoreRte) {
        this.gradeScoreRte = gradeScoreRte;
    }
}
