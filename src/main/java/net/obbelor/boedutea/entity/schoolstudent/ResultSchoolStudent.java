/*
 * Adds a SchoolStudentList payload to BaseAsynResult; data is null until setData runs, so check it
 * before reading the students.
 */
package net.obbelor.boedutea.entity.schoolstudent;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 查询学校所有学生的头像
 */

public class ResultSchoolStudent extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private SchoolStudentList data;
    public SchoolStudentList getData() {
        return data;
    }
    public void setData(SchoolStudentList data) {
        this.data = data;
    }
}
