/*
 * Holds a code, a message and a list of grades, each with a uuid, a name, a grade type name and a
 * class list. The grade's nested ClassDataBean type is also the element type of
 * ClassInfoByGradeUuid, which lets a fetched class list be attached to its grade later through
 * setClassList.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.util.List;

/**
 * Reply of api/orgInfoCommon/getGradeInfoByOrgUuid: the school's grades. code "0" is success.
 * classList is not in the reply; the class picker fills it from getClassInfoByGradeUuid.
 */
public class GradeInfoByOrgUuid {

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

    public static class DataBean {
        /**
         * The grade's own uuid, separate from the uuids of its classes.
         */
        private String uuid;
        private String gradeName;
        /**
         * gradeTypeName is kept as text beside gradeName; nothing here groups grades by it.
         */
        private String gradeTypeName;
        /**
         * Null until setClassList is called, so code reading it must tell an unloaded grade (null)
         * from one with no classes (an empty list).
         */
        private List<ClassDataBean> classList;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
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

        public List<ClassDataBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassDataBean> classList) {
            this.classList = classList;
        }

        /**
         * One class, with its uuid and className; ClassInfoByGradeUuid uses this type too, so a
         * change here changes both replies.
         */
        public static class ClassDataBean {
            private String uuid;
            private String className;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
