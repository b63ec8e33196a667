/*
 * Wraps ClassCourseItem entries in one serializable holder; the list is kept by reference as set,
 * and reads null until the setter runs.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;
import java.util.List;

/**
 * 班级科目
 */

public class ClassCourseList implements Serializable{
    private List<ClassCourseItem> mobileSubjectList;

    public List<ClassCourseItem> getMobileSubjectList() {
        return mobileSubjectList;
    }

    public void setMobileSubjectList(List<ClassCourseItem> mobileSubjectList) {
        this.mobileSubjectList = mobileSubjectList;
    }
}
