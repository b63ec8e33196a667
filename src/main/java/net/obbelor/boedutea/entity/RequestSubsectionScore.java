/*
 * Serializable request bean of four strings: stu_id, test_code, test_sub_code and subject. Plain
 * accessors store and return each value with no defaults, so any unset field is null.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestSubsectionScore implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stu_id;
    private String test_code;
    /**
     * test_sub_code is a separate field from test_code, so setting one leaves the other unchanged.
     */
    private String test_sub_code;
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getTest_sub_code() {
        return test_sub_code;
    }

    public void setTest_sub_code(String test_sub_code) {
        this.test_sub_code = test_sub_code;
    }
}
