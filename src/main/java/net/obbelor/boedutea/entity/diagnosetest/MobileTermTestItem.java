/*
 * Describes one term test with its code, name and grade, plus the courses under it. Each
 * CourseCodeListItem in turn lists its ClassItem entries, so one test object carries the whole
 * tree of tests, courses and classes.
 */
package net.obbelor.boedutea.entity.diagnosetest;

import java.io.Serializable;
import java.util.List;

public class MobileTermTestItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String testName;
    private String gradeCode;
    private String gradeName;
    private List<CourseCodeListItem> courseCodeList;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * The getter and setter share the list reference without copying, so an edit made through
     * either side is seen by both.
     */
    public List<CourseCodeListItem> getCourseCodeList() {
        return courseCodeList;
    }

    public void setCourseCodeList(List<CourseCodeListItem> courseCodeList) {
        this.courseCodeList = courseCodeList;
    }
}
