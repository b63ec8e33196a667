/*
 * Holds an int state, an error message and a list of class entries, each with grade code and name,
 * class number and name, and the courses taught there.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanTeacherSubjectInfo {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean {
        private String gradeCode;
        private String gradeName;
        private String classNumber;
        private String className;
        /**
         * Courses are YueJuanErrorItemBean objects, so each gives an int code and a name through
         * getCode and getName.
         */
        private List<YueJuanErrorItemBean> courseList;

        public String getGradeCode() {
            return gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public String getClassName() {
            return className;
        }

        public List<YueJuanErrorItemBean> getCourseList() {
            return courseList;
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
