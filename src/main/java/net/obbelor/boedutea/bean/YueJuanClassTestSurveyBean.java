/*
 * Holds an int state, an error message and a list of survey entries, each with head counts, the
 * full score, grade and class score figures, and three rate strings.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassTestSurveyBean {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean {
        /**
         * totalNumber and testStudentCount are separate ints; nothing here ties one to the other.
         */
        private int totalNumber;
        private int testStudentCount;
        /**
         * Score figures are doubles, so they compare directly, for example classAvgScore against
         * gradeAvgScore.
         */
        private double fullScore;
        private double gradeAvgScore;
        private double classMaxScore;
        private double classAvgScore;
        private double classMinScore;
        /**
         * The three rates are strings, so they must be parsed before any sum or comparison.
         */
        private String excellentRate;
        private String passRate;
        private String lowerRate;

        public int getTotalNumber() {
            return totalNumber;
        }

        public int getTestStudentCount() {
            return testStudentCount;
        }

        public double getFullScore() {
            return fullScore;
        }

        public double getGradeAvgScore() {
            return gradeAvgScore;
        }

        public double getClassMaxScore() {
            return classMaxScore;
        }

        public double getClassAvgScore() {
            return classAvgScore;
        }

        public double getClassMinScore() {
            return classMinScore;
        }

        public String getExcellentRate() {
            return excellentRate;
        }

        public String getPassRate() {
            return passRate;
        }

        public String getLowerRate() {
            return lowerRate;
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
