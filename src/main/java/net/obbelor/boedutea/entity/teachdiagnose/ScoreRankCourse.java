/*
 * Gives one course's code and name with the student's relative ratio within the grade for that
 * course.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;

public class ScoreRankCourse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String courseCode;
    private String courseName;
    /**
     * Unlike the String ratios in RankShowItem, this ratio is a float; it reads 0.0 when never
     * set, and its range is not checked.
     */
    private float gradeRelativeRatio;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public float getGradeRelativeRatio() {
        return gradeRelativeRatio;
    }

    public void setGradeRelativeRatio(float gradeRelativeRatio) {
        this.gradeRelativeRatio = gradeRelativeRatio;
    }
}
