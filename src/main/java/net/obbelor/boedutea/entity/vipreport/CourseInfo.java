/*
 * A serializable holder for one course's result. The name, score and full score are strings kept
 * exactly as set. The rank is an Integer, so a missing rank stays null instead of becoming 0.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class CourseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String courseName;
    private String courseScore;
    private String courseFullScore;
    /**
     * Boxed so null can mean no rank was given; unboxing it into an int while it is null throws.
     */
    private Integer gradeRank;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseScore() {
        return courseScore;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public String getCourseFullScore() {
        return courseFullScore;
    }

    public void setCourseFullScore(String courseFullScore) {
        this.courseFullScore = courseFullScore;
    }

    public Integer getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(Integer gradeRank) {
        this.gradeRank = gradeRank;
    }
}
