/*
 * Holds one student's row in a single-subject ranking: id, name, subject score, and rank and
 * relative ratio within both the grade and the class. Every value, including the ranks and ratios,
 * is a String, so a caller must parse it before sorting or doing arithmetic.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class RankShowItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuId;
    private String stuName;
    /**
     * Scores, ranks and ratios are kept as text exactly as set; this class does not check that
     * they are numeric, so an empty or non-numeric string is stored unchanged.
     */
    private String subjectScore;
    private String gradeRank;
    private String gradeRelativeRatio;
    private String classRank;
    private String classRelativeRatio;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getSubjectScore() {
        return subjectScore;
    }

    public void setSubjectScore(String subjectScore) {
        this.subjectScore = subjectScore;
    }

    public String getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(String gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getGradeRelativeRatio() {
        return gradeRelativeRatio;
    }

    public void setGradeRelativeRatio(String gradeRelativeRatio) {
        this.gradeRelativeRatio = gradeRelativeRatio;
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public String getClassRelativeRatio() {
        return classRelativeRatio;
    }

    public void setClassRelativeRatio(String classRelativeRatio) {
        this.classRelativeRatio = classRelativeRatio;
    }
}
