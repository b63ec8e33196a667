/*
 * Request parameters for a grade-level query: test, grade and course codes, a subject type and a
 * range, each a plain String with direct accessors.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class RequestTMData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    /**
     * Differs from RequestTDData by using a grade code instead of a class code and by adding
     * subjectType.
     */
    private String gradeCode;
    private String courseCode;
    /**
     * subjectType and range are free text here; no values are checked, and either stays null if
     * not set.
     */
    private String subjectType;
    private String range;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
