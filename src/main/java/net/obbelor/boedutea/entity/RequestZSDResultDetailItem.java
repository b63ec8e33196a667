/*
 * Uses the same student id, grade and subject code fields as RequestGZFXNormalItem, plus a fourth
 * string, zsd. All four are mutable and null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestZSDResultDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuid;
    private String grade;
    private String subjectcode;
    /**
     * zsd is plain text, and nothing here ties it to the grade or subject set alongside it.
     */
    private String zsd;

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubjectcode() {
        return subjectcode;
    }

    public void setSubjectcode(String subjectcode) {
        this.subjectcode = subjectcode;
    }

    public String getZsd() {
        return zsd;
    }

    public void setZsd(String zsd) {
        this.zsd = zsd;
    }
}
