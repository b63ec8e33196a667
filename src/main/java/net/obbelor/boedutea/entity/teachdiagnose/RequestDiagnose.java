/*
 * Request parameters for a diagnose query that identify the test, grade, class and course by code
 * only.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;

public class RequestDiagnose implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String gradeCode;
    private String classCode;
    /**
     * No field is required or checked here, and any code left unset stays null; names are not
     * carried, unlike ExDiagnose, which holds code and name pairs.
     */
    private String courseCode;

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

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }
}
