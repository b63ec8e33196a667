/*
 * Pairs a subject code with a course name as mutable strings, null until set. A fixed
 * serialVersionUID keeps serialized copies compatible while the fields stay the same.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class SubjectItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subjectcode;
    private String coursename;

    public String getSubjectcode() {
        return subjectcode;
    }

    public void setSubjectcode(String subjectcode) {
        this.subjectcode = subjectcode;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }
}
