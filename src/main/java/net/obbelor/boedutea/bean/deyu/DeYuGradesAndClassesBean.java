/*
 * Models grades, each with a uuid, a name and its classes. Every class also carries its grade's
 * uuid and name. Grades and classes each have a boolean selected flag that starts false. The two
 * flags are independent fields, so setting a grade's flag does not change any of its classes'
 * flags.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuGradesAndClassesBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String uuid;
        private String name;
        private List<ClassesBean> classes;
        /**
         * Defaults to false, so a freshly built grade reads as unselected.
         */
        private boolean gradeSelected;

        public DataBean() {
        }

        /**
         * Takes the uuid first, then the name, and leaves classes null, so getClasses on such a
         * grade returns null until setClasses is called.
         */
        public DataBean(String uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public boolean isGradeSelected() {
            return gradeSelected;
        }

        public void setGradeSelected(boolean gradeSelected) {
            this.gradeSelected = gradeSelected;
        }

        public static class ClassesBean implements Serializable {
            private String name;
            private String uuid;
            /**
             * These repeat the parent grade's uuid and name on each class. They stay null unless
             * set, including on objects built with the two-argument constructor.
             */
            private String gradeUuid;
            private String gradeName;
            private boolean classSelected;

            public ClassesBean() {
            }

            /**
             * Takes the name first, then the uuid, the reverse of the grade constructor's order.
             * Because both arguments are strings, swapped arguments still compile, so a mix-up
             * passes silently.
             */
            public ClassesBean(String name, String uuid) {
                this.name = name;
                this.uuid = uuid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getGradeUuid() {
                return gradeUuid;
            }

            public void setGradeUuid(String gradeUuid) {
                this.gradeUuid = gradeUuid;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public boolean isClassSelected() {
                return classSelected;
            }

            public void setClassSelected(boolean classSelected) {
                this.classSelected = classSelected;
            }
        }
    }
}
