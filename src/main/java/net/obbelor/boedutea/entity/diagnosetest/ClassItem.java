/*
 * Pairs a class code with its class name as strings; CourseCodeListItem keeps these in its
 * classList.
 */
package net.obbelor.boedutea.entity.diagnosetest;

import java.io.Serializable;

public class ClassItem implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after compatible edits.
     */
    private static final long serialVersionUID = 1L;
    private String classCode;
    private String className;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
