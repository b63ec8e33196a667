/*
 * Pairs a subject id with its display name as two strings with plain accessors.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 教师所教科目
 */
public class ThecherCourseItem implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String subjectid;
    private String subjectname;

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }
}
