/*
 * Request parameters that name a test and a grade by code, with plain getters and setters.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class RequestEPAData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    /**
     * Both codes stay null unless set, and nothing here checks them.
     */
    private String gradeCode;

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
}
