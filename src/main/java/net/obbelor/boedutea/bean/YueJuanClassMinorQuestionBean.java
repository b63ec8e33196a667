/*
 * Holds a response made of an int state, an errorMessage string and a list of ResultBean entries.
 * Each entry describes one question by two int ids, a name, a stardardAnswer string, two double
 * scores and an int difficulty. Every field is read and written through plain getters and setters
 * with no checks.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassMinorQuestionBean {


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

        /**
         * The two int ids read 0 when never set, so an id of 0 cannot be told apart from a missing
         * one.
         */
        private int majorQuestionId;
        private int minorQuestionId;
        private String questionName;
        private String stardardAnswer;
        /**
         * No rule here keeps classAvgScore between 0 and fullScore; both are stored as given.
         */
        private double fullScore;
        private double classAvgScore;
        /**
         * An int here, while the difficulty in YueJuanClassCourseFractionIntervalBean.ResultBean
         * is a double, so a fractional value cannot be kept in this field.
         */
        private int difficulty;

        public int getMajorQuestionId() {
            return majorQuestionId;
        }

        public void setMajorQuestionId(int majorQuestionId) {
            this.majorQuestionId = majorQuestionId;
        }

        public int getMinorQuestionId() {
            return minorQuestionId;
        }

        public void setMinorQuestionId(int minorQuestionId) {
            this.minorQuestionId = minorQuestionId;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getStardardAnswer() {
            return stardardAnswer;
        }

        public void setStardardAnswer(String stardardAnswer) {
            this.stardardAnswer = stardardAnswer;
        }

        public double getFullScore() {
            return fullScore;
        }

        public void setFullScore(double fullScore) {
            this.fullScore = fullScore;
        }

        public double getClassAvgScore() {
            return classAvgScore;
        }

        public void setClassAvgScore(double classAvgScore) {
            this.classAvgScore = classAvgScore;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }
    }
}
