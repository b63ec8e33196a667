/*
 * Serializable request holder for a test code, a course code and a value named stuid, each a plain
 * string with a getter and setter. It declares no serialVersionUID, so the JVM derives one from
 * the class shape.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

public class RequestMarkingPhoto implements Serializable {
    private String testCode;
    private String courseCode;
    private String stuid;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }
}
