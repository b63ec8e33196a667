/*
 * Holds an int state, an error message and a list of courses, each with an int courseCode, a
 * courseName and the classes it covers as classNumber and className pairs.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * All three levels are Serializable, so the whole tree can be serialized when the lists used are
 * serializable too.
 */
public class YueJuanTestCourseBean implements java.io.Serializable {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean implements java.io.Serializable {
        private int courseCode;
        private String courseName;
        private List<ClassInfoListBean> classInfoList;

        public static class ClassInfoListBean implements java.io.Serializable {
            private String classNumber;
            private String className;

            public String getClassNumber() {
                return classNumber;
            }

            public String getClassName() {
                return className;
            }
        }

        public int getCourseCode() {
            return courseCode;
        }

        public String getCourseName() {
            return courseName;
        }

        public List<ClassInfoListBean> getClassInfoList() {
            return classInfoList;
        }
    }

    public int getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
