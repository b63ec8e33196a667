/*
 * Serializable request bean holding flag, subjectCode and testcode strings.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestTestSubjectListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flag;
    private String subjectCode;
    private String testcode;

    /**
     * The subjectCode field is exposed through getCourseCode and setCourseCode, so bean-style
     * property access sees it as courseCode rather than subjectCode.
     */
    public String getCourseCode() {
        return subjectCode;
    }

    public void setCourseCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTestcode() {
        return testcode;
    }

    public void setTestcode(String testcode) {
        this.testcode = testcode;
    }
}
