/*
 * Request parameters that select a test, a class and a course by code, plus a range string.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class RequestTDData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    /**
     * Uses a class code where RequestTMData uses a grade code.
     */
    private String classCode;
    private String courseCode;
    /**
     * range is a free String; this class sets no allowed values or format for it, and it stays
     * null when unset.
     */
    private String range;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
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

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
