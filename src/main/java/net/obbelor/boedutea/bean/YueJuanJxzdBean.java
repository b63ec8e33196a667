/*
 * Holds a class name, a student name and a list of course names, all set and read through plain
 * accessors.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanJxzdBean {
    private String className;
    private String studentName;
    private List<String> courseList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public List<String> getCourseList() {
        return courseList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show through getCourseList.
     */
    public void setCourseList(List<String> courseList) {
        this.courseList = courseList;
    }
}
