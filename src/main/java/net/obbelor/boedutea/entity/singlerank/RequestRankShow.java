/*
 * Request parameters for a ranking view that name the test, class and subject by code, plus a
 * flag; each setter stores its value directly.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class RequestRankShow implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String classCode;
    private String subjectCode;
    /**
     * All four fields are independent Strings, and nothing here requires them to be set together,
     * so any field left unset stays null.
     */
    private String flag;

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

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
