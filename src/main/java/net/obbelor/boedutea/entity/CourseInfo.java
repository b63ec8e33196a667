/*
 * Bundles a list of timetable rows (CourseItem) with a free-text comment. Both fields are mutable
 * and start null, so callers must check the list before iterating it.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {
    private List<CourseItem> courseClassList;
    private String comment;

    public List<CourseItem> getCourseClassList() {
        return courseClassList;
    }

    public void setCourseClassList(List<CourseItem> courseClassList) {
        this.courseClassList = courseClassList;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
