/*
 * Holds one score row as six strings: test code and name, student name, course code and name, and
 * the score. All fields are set and read through plain accessors with no checks, so any of them
 * may be null.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class SimpleStuScore implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String testName;
    private String stuName;
    private String courseCode;
    private String courseName;
    /**
     * The score is text, not a number, so sorting or summing needs parsing first.
     */
    private String subjectScore;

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

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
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

    public String getSubjectScore() {
        return subjectScore;
    }

    public void setSubjectScore(String subjectScore) {
        this.subjectScore = subjectScore;
    }
}
