/*
 * Holds a selected test, grade and course as code and name pairs, plus a subject type. Its test,
 * grade and course codes and its subject type use the same field names as RequestTMData.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class TMCourseParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    /**
     * Each name is stored apart from its code, so setting a code does not update the matching
     * name; callers must keep the pairs consistent.
     */
    private String testName;
    private String gradeCode;
    private String gradeName;
    private String courseCode;
    private String courseName;
    /**
     * subjectType is free text with no checked values.
     */
    private String subjectType;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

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

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
