/*
 * Parameter object for requesting exam names, carrying a flag together with a grade code and a
 * school code.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class RequestExamName implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * flag is a free String with no checked values here; like the codes, it stays null unless set.
     */
    private String flag;
    private String gradeCode;
    private String schoolCode;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }
}
