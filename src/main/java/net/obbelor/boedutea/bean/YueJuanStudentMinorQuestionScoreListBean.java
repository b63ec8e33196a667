/*
 * Holds a response of an int state, an error message and one result describing one set of scores
 * for a schoolNumber. The result holds full-mark totals, achieved totals, and two lists of
 * per-question score records kept apart as obj and sub. The two record types have identical fields
 * and accessors but are distinct classes, so a list of one cannot be assigned to the other. Every
 * accessor is a plain read or write, so no total here is computed from the lists, and unset values
 * read as 0, 0.0 or null.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanStudentMinorQuestionScoreListBean {

    private int state;
    private String errorMessage;
    /**
     * Null until setResult is called; the whole score breakdown lives behind this single
     * reference.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A String, so leading zeros and non-digit characters are kept exactly as given.
         */
        private String schoolNumber;
        /**
         * These six totals are independent doubles with no arithmetic between them: setting
         * objScore to 30 and subScore to 45 leaves score at whatever was last set (0.0 if never
         * set), not 75.
         */
        private double fullScore;
        private double objFullScore;
        private double subFullScore;
        private double score;
        private double objScore;
        private double subScore;
        /**
         * Both lists are stored and returned by reference, so edits made through a getter's result
         * change this bean; either list may be null if never set.
         */
        private List<ObjMinorQuestionScoreListBean> objMinorQuestionScoreList;
        private List<SubMinorQuestionScoreListBean> subMinorQuestionScoreList;

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public void setSchoolNumber(String schoolNumber) {
            this.schoolNumber = schoolNumber;
        }

        public double getFullScore() {
            return fullScore;
        }

        public void setFullScore(double fullScore) {
            this.fullScore = fullScore;
        }

        public double getObjFullScore() {
            return objFullScore;
        }

        public void setObjFullScore(double objFullScore) {
            this.objFullScore = objFullScore;
        }

        public double getSubFullScore() {
            return subFullScore;
        }

        public void setSubFullScore(double subFullScore) {
            this.subFullScore = subFullScore;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getObjScore() {
            return objScore;
        }

        public void setObjScore(double objScore) {
            this.objScore = objScore;
        }

        public double getSubScore() {
            return subScore;
        }

        public void setSubScore(double subScore) {
            this.subScore = subScore;
        }

        public List<ObjMinorQuestionScoreListBean> getObjMinorQuestionScoreList() {
            return objMinorQuestionScoreList;
        }

        public void setObjMinorQuestionScoreList(List<ObjMinorQuestionScoreListBean> objMinorQuestionScoreList) {
            this.objMinorQuestionScoreList = objMinorQuestionScoreList;
        }

        public List<SubMinorQuestionScoreListBean> getSubMinorQuestionScoreList() {
            return subMinorQuestionScoreList;
        }

        public void setSubMinorQuestionScoreList(List<SubMinorQuestionScoreListBean> subMinorQuestionScoreList) {
            this.subMinorQuestionScoreList = subMinorQuestionScoreList;
        }

        /**
         * Static nested, so it can be created without any enclosing instance; holds one question's
         * averages, standard values and the given answer.
         */
        public static class ObjMinorQuestionScoreListBean {

            /**
             * majorQuestionID and minorQuestionID together label the question; nothing checks them
             * against the other list or for duplicates.
             */
            private int majorQuestionID;
            private int minorQuestionID;
            private double classAvgScore;
            /**
             * stardardScore and score are separate doubles; score is stored as set and is not
             * capped by stardardScore, so a score of 6.0 against a stardardScore of 5.0 is kept.
             */
            private double stardardScore;
            /**
             * The standard answer and the given answer are plain strings that are never compared
             * here, so deciding whether they match is left to the reader.
             */
            private String stardardAnswer;
            private double gradeAvgScore;
            private String answer;
            private double score;

            public int getMajorQuestionID() {
                return majorQuestionID;
            }

            public void setMajorQuestionID(int majorQuestionID) {
                this.majorQuestionID = majorQuestionID;
            }

            public int getMinorQuestionID() {
                return minorQuestionID;
            }

            public void setMinorQuestionID(int minorQuestionID) {
                this.minorQuestionID = minorQuestionID;
            }

            public double getClassAvgScore() {
                return classAvgScore;
            }

            public void setClassAvgScore(double classAvgScore) {
                this.classAvgScore = classAvgScore;
            }

            public double getStardardScore() {
                return stardardScore;
            }

            public void setStardardScore(double stardardScore) {
                this.stardardScore = stardardScore;
            }

            public String getStardardAnswer() {
                return stardardAnswer;
            }

            public void setStardardAnswer(String stardardAnswer) {
                this.stardardAnswer = stardardAnswer;
            }

            public double getGradeAvgScore() {
                return gradeAvgScore;
            }

            public void setGradeAvgScore(double gradeAvgScore) {
                this.gradeAvgScore = gradeAvgScore;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }
        }

        /**
         * Field for field the same shape as ObjMinorQuestionScoreListBean yet a separate type, so
         * code handling both lists must deal with each class separately or map one to the other.
         */
        public static class SubMinorQuestionScoreListBean {

            private int majorQuestionID;
            private int minorQuestionID;
            private double classAvgScore;
            /**
             * Same rules as the other record: classAvgScore, gradeAvgScore, stardardScore and
             * score are independent doubles, none derived from another.
             */
            private double stardardScore;
            private String stardardAnswer;
            private double gradeAvgScore;
            private String answer;
            private double score;

            public int getMajorQuestionID() {
                return majorQuestionID;
            }

            public void setMajorQuestionID(int majorQuestionID) {
                this.majorQuestionID = majorQuestionID;
            }

            public int getMinorQuestionID() {
                return minorQuestionID;
            }

            public void setMinorQuestionID(int minorQuestionID) {
                this.minorQuestionID = minorQuestionID;
            }

            public double getClassAvgScore() {
                return classAvgScore;
            }

            public void setClassAvgScore(double classAvgScore) {
                this.classAvgScore = classAvgScore;
            }

            public double getStardardScore() {
                return stardardScore;
            }

            public void setStardardScore(double stardardScore) {
                this.stardardScore = stardardScore;
            }

            public String getStardardAnswer() {
                return stardardAnswer;
            }

            public void setStardardAnswer(String stardardAnswer) {
                this.stardardAnswer = stardardAnswer;
            }

            public double getGradeAvgScore() {
                return gradeAvgScore;
            }

            public void setGradeAvgScore(double gradeAvgScore) {
                this.gradeAvgScore = gradeAvgScore;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }
        }
    }
}
