/*
 * Holds one student's result row: name, score, class rank, grade rank and class name, all as
 * Strings with plain accessors.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;

public class StudentEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuName;
    /**
     * score and both ranks are text, so a caller must parse them to order students; values are
     * stored exactly as set, including null or empty strings.
     */
    private String score;
    private String classRank;
    private String gradeRank;
    private String className;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public String getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(String gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
