/*
 * Holds a response of an int state, an error message and a list of per-course analysis records,
 * each with four double statistics and a list of score-range rows. Accessors only store and return
 * values; no statistic is calculated here, and range rows keep their counts and percentages as
 * text. Lists are kept by reference, and unset fields read as null or 0.0.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanTestCourseAnalysisBean {

    private int state;
    private String errorMessage;
    /**
     * getResult returns the same list object given to setResult; a null list stays null.
     */
    private List<ResultBean> result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String courseName;
        /**
         * difficulty, degreeDistinction, reliability and standarddDeviation are plain doubles with
         * no range check, so a value such as -1.0 or 2.5 is stored as given.
         */
        private double difficulty;
        private double degreeDistinction;
        private double reliability;
        private double standarddDeviation;
        /**
         * Rows keep the order of the list passed in; nothing sorts them or checks that the ranges
         * cover all scores without gaps.
         */
        private List<FractionIntervalListBean> fractionIntervalList;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public double getDegreeDistinction() {
            return degreeDistinction;
        }

        public void setDegreeDistinction(double degreeDistinction) {
            this.degreeDistinction = degreeDistinction;
        }

        public double getReliability() {
            return reliability;
        }

        public void setReliability(double reliability) {
            this.reliability = reliability;
        }

        public double getStandarddDeviation() {
            return standarddDeviation;
        }

        public void setStandarddDeviation(double standarddDeviation) {
            this.standarddDeviation = standarddDeviation;
        }

        public List<FractionIntervalListBean> getFractionIntervalList() {
            return fractionIntervalList;
        }

        public void setFractionIntervalList(List<FractionIntervalListBean> fractionIntervalList) {
            this.fractionIntervalList = fractionIntervalList;
        }

        /**
         * One row per range; rangeNum and rangePercent are Strings set separately, so rangePercent
         * is never recomputed from rangeNum and both stay as the exact text supplied.
         */
        public static class FractionIntervalListBean {

            private String rangeLabel;
            private String rangeNum;
            private String rangePercent;

            public String getRangeLabel() {
                return rangeLabel;
            }

            public void setRangeLabel(String rangeLabel) {
                this.rangeLabel = rangeLabel;
            }

            public String getRangeNum() {
                return rangeNum;
            }

            public void setRangeNum(String rangeNum) {
                this.rangeNum = rangeNum;
            }

            public String getRangePercent() {
                return rangePercent;
            }

            public void setRangePercent(String rangePercent) {
                this.rangePercent = rangePercent;
            }
        }
    }
}
