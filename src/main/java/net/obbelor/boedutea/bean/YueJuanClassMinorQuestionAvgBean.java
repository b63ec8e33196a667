/*
 * Holds an int state, an error message and a list of per-class entries with className, a double
 * classAvgScore and subjectTeacherName, all read-only through getters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassMinorQuestionAvgBean {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean {
        private String className;
        /**
         * A double average keeps full precision; rounding for display is left to the caller.
         */
        private double classAvgScore;
        private String subjectTeacherName;

        public String getClassName() {
            return className;
        }

        public double getClassAvgScore() {
            return classAvgScore;
        }

        public String getSubjectTeacherName() {
            return subjectTeacherName;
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
