/*
 * Holds a response made of an int state, an errorMessage string and a list of ResultBean entries.
 * Each ResultBean pairs a courseName and four double statistics with its own list of
 * FractionIntervalListBean entries, whose four fields are all strings. Data moves only through
 * plain getters and setters, which store and return references without copying, so the nested
 * lists are shared with whoever set them.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassCourseFractionIntervalBean {


    /**
     * An int that reads 0 when never set; nothing here links its value to whether errorMessage is
     * set.
     */
    private int state;
    private String errorMessage;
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
         * The four statistics read 0.0 when never set and carry no range check, so NaN or negative
         * values are kept as given.
         */
        private double difficulty;
        private double degreeDistinction;
        private double reliability;
        private double standarddDeviation;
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
         * This is not the same type as
         * YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean, despite
         * the shared simple name. This one adds a type field, and the two cannot be assigned to
         * each other.
         */
        public static class FractionIntervalListBean {

            private String type;
            private String rangeLabel;
            /**
             * rangeNum and rangePercent are strings, so any arithmetic on them needs a parse such
             * as Double.parseDouble, which throws NumberFormatException on text that is not a
             * number.
             */
            private String rangeNum;
            private String rangePercent;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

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
