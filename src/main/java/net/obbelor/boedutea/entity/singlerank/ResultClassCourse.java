/*
 * Extends BaseAsynResult with a ClassCourseList payload; getData returns null until setData runs,
 * so callers should check it before reading the subject list.
 */
package net.obbelor.boedutea.entity.singlerank;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 班级科目返回结果
 */

public class ResultClassCourse extends BaseAsynResult{
    private static final long serialVersionUID = 1L;
    private ClassCourseList data;

    public ClassCourseList getData() {
        return data;
    }

    public void setData(ClassCourseList data) {
        this.data = data;
    }
}
