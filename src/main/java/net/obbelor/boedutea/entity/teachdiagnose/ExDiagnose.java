/*
 * Carries the current selection for a diagnose view: a test, a grade, a class and a course, each
 * as a code plus a name, together with a list of ClassItem entries. Each code and name has its own
 * field and setter, so changing one does not update its partner. Callers must keep each pair
 * consistent themselves.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.entity.diagnosetest.ClassItem;

public class ExDiagnose implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String testName;
    private String gradeCode;
    private String gradeName;
    private String classCode;
    private String className;
    private String courseCode;
    private String courseName;
    /**
     * Null until setClassList is called; the list is stored by reference.
     */
    private List<ClassItem> classList;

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

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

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

    public List<ClassItem> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassItem> classList) {
        this.classList = classList;
    }
}
