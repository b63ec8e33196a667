/*
 * Holds an int state, an error message and one result with a list of per-course scores, each an
 * int courseCode, a courseName and a double score.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanStudentScoreReportBean {
    private int state;
    private String errorMessage;
    private ResultBean result;

    public static class ResultBean {
        private List<CourseScoreListBean> courseScoreList;

        public static class CourseScoreListBean {
            /**
             * courseCode is an int here, while SimpleStuScore keeps its course code as a string,
             * so matching the two needs a conversion.
             */
            private int courseCode;
            private String courseName;
            private double score;

            public int getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getScore() {
                return score;
            }
        }

        public List<CourseScoreListBean> getCourseScoreList() {
            return courseScoreList;
        }
    }

    public int getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }
}
