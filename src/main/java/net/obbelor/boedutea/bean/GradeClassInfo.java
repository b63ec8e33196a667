/*
 * Holds a String code, a String msg and a list of class rows with classUuid, className, gradeName
 * and gradeTypeName strings, exposed by plain accessors.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/orgInfoCommon/queryGradeClassInfoByTeacherUuid: the classes the teacher teaches.
 */
public class GradeClassInfo {
    /**
     * code is a String, so a success check needs equals rather than ==.
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only the row type implements Serializable, not the outer class, so a single row can be
     * serialized on its own while the whole object cannot.
     */
    public static class DataBean implements Serializable {
        private String classUuid;
        private String className;
        private String gradeName;
        /**
         * gradeTypeName sits beside gradeName; nothing here relates the two or derives one from
         * the other.
         */
        private String gradeTypeName;

        public String getClassUuid() {
            return classUuid;
        }

        public void setClassUuid(String classUuid) {
            this.classUuid = classUuid;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeTypeName() {
            return gradeTypeName;
        }

        public void setGradeTypeName(String gradeTypeName) {
            this.gradeTypeName = gradeTypeName;
        }
    }
}
