/*
 * Names one exam by its test code and test name, tagged with the grade code it belongs to; every
 * accessor reads or writes its field directly.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class ExamNameItem implements Serializable {
    /**
     * Fixed at 1L, so serialized instances stay readable after fields change.
     */
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String testName;
    private String gradeCode;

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
}
