package net.obbelor.boedutea.activity;

/**
 * 发布作业: one class it goes to, with its students as "&stuIds=.." query parts.
 */
public class PublishHomeworkBean {
    private String classCode;
    private String year;
    /**
     * Held already as query parts, one "&stuIds=<id>" per student, e.g. "&stuIds=7&stuIds=9" for
     * two students.
     */
    private String stuIds;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getStuIds() {
        return stuIds;
    }

    public void setStuIds(String stuIds) {
        this.stuIds = stuIds;
    }
}
