/*
 * Serializable bean holding the string parameters of a class subject request. Every field keeps
 * exactly what its setter was given, null included, with no trimming or validation. Each field
 * reads null until it is set, so a caller has to fill every value the request needs itself.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

/**
 * 请求班级科目
 */

public class RequestClassCourse implements Serializable {
    private String flag;
    private String classCode;
    private String testCode;
    private String teacherNo;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTeacherNo() {
        return teacherNo;
    }

    public void setTeacherNo(String teacherNo) {
        this.teacherNo = teacherNo;
    }
}
