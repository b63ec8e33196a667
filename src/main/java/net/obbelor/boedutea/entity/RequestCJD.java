/*
 * Serializable request bean of five strings: stu_id, school_code, isOpen, test_code and
 * course_code. Each has a plain getter and setter and no default, so any field left unset is null.
 * isOpen is text rather than a boolean, so it carries whatever string the caller sets.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestCJD implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stu_id;
    private String school_code;
    private String isOpen;
    private String test_code;
    private String course_code;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getSchool_code() {
        return school_code;
    }

    public void setSchool_code(String school_code) {
        this.school_code = school_code;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public String getTest_code() {
        return test_code;
    }

    public void setTest_code(String test_code) {
        this.test_code = test_code;
    }
}
