/*
 * Holds an int state, an error message and a list of per-student rows for one course with school
 * number, name, score, and grade and class ranks with their changes.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassSingleCourseStudentScoreListBean {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean {
        private String schoolNumber;
        private String studentName;
        /**
         * The rank changes are strings while the ranks themselves are ints, so the changes must be
         * parsed before any arithmetic.
         */
        private String gradeRankChange;
        private String classRankChange;
        private int gradeRank;
        private int classRank;
        /**
         * score is a double, so sorting rows by it needs no parsing.
         */
        private double score;

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getGradeRankChange() {
            return gradeRankChange;
        }

        public String getClassRankChange() {
            return classRankChange;
        }

        public int getGradeRank() {
            return gradeRank;
        }

        public int getClassRank() {
            return classRank;
        }

        public double getScore() {
            return score;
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
