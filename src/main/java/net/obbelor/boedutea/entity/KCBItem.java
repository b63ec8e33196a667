/*
 * Carries a class code and a school code as mutable strings, both null until set. Nothing checks
 * that the two belong together.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KCBItem implements Serializable {
    private String classcode;
    private String schoolcode;

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }
}
