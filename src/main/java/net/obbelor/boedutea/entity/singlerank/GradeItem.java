/*
 * Pairs a grade code with its display name, with plain getters and setters for both.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class GradeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both fields are null until set, and no validation is applied.
     */
    private String gradeCode;
    private String gradeName;

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
