/*
 * Describes one course with its code, name and subject type, plus a list of ClassItem entries.
 * MobileTermTestItem holds a list of these, so the three types nest as test, course and class.
 */
package net.obbelor.boedutea.entity.diagnosetest;

import java.io.Serializable;
import java.util.List;

public class CourseCodeListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String courseCode;
    private String courseName;
    private String subjectType;
    private List<ClassItem> classList;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    /**
     * Returns the stored list reference rather than a copy, so a caller's changes show up in this
     * item. It is null until set.
     */
    public List<ClassItem> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassItem> classList) {
        this.classList = classList;
    }
}
