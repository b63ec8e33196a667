/*
 * Read-only pair of subjectName and stuName with no setters, so both stay null unless the fields
 * are written directly.
 */
package net.obbelor.boedutea.stjc;

public class XuanXiangStuBean {
    private String subjectName;
    private String stuName;

    public String getSubjectName() {
        return subjectName;
    }

    public String getStuName() {
        return stuName;
    }
}
