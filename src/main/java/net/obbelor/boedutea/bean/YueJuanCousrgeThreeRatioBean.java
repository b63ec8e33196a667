/*
 * Holds a response of an int state, an error message and a list of per-class records. Each record
 * combines class identity, teacher names, average-score figures, and head counts with matching
 * rates for several score bands. Every value goes in through a setter and comes out through its
 * getter with no computation, so counts and rates are separate fields and nothing keeps them
 * consistent. Averages and rates are kept as strings while head counts are ints, and any field
 * never set reads as null or 0.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanCousrgeThreeRatioBean {

    private int state;
    private String errorMessage;
    /**
     * The list passed to setResult is kept by reference and returned unchanged by getResult; a
     * null list stays null.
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

        /**
         * Held as a String, so a value such as "03" keeps its leading zero and can only be matched
         * as text.
         */
        private String classNumber;
        private String className;
        private String classType;
        private String headTeacher;
        private String subjectTeacher;
        /**
         * Not compared with the band counts below; for example, testStudentCount 40 with
         * excellentNumber 45 is stored as given.
         */
        private int testStudentCount;
        /**
         * gradeAvgScore, classAvgScore and classAvgDiff are three separate strings; classAvgDiff
         * is not computed from the other two, so setting classAvgScore to "80" leaves classAvgDiff
         * as it was.
         */
        private String gradeAvgScore;
        private String classAvgScore;
        private String classAvgDiff;
        /**
         * Each band has an int count and a String rate set independently: calling
         * setExcellentNumber(12) does not touch excellentRate, and a rate is held as text exactly
         * as supplied.
         */
        private int excellentNumber;
        private String excellentRate;
        private int goodNumber;
        private String goodRate;
        private int passNumber;
        private String passRate;
        private int lowerNumber;
        private String lowerRate;
        /**
         * Same count-and-rate pattern as the bands above, with nothing derived between
         * gradeTopCount and gradeTopRate.
         */
        private int gradeTopCount;
        private String gradeTopRate;

        public String getClassNumber() {
            return classNumber;
        }

        public void setClassNumber(String classNumber) {
            this.classNumber = classNumber;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getHeadTeacher() {
            return headTeacher;
        }

        public void setHeadTeacher(String headTeacher) {
            this.headTeacher = headTeacher;
        }

        public String getSubjectTeacher() {
            return subjectTeacher;
        }

        public void setSubjectTeacher(String subjectTeacher) {
            this.subjectTeacher = subjectTeacher;
        }

        public int getTestStudentCount() {
            return testStudentCount;
        }

        public void setTestStudentCount(int testStudentCount) {
            this.testStudentCount = testStudentCount;
        }

        public String getGradeAvgScore() {
            return gradeAvgScore;
        }

        public void setGradeAvgScore(String gradeAvgScore) {
            this.gradeAvgScore = gradeAvgScore;
        }

        public String getClassAvgScore() {
            return classAvgScore;
        }

        public void setClassAvgScore(String classAvgScore) {
            this.classAvgScore = classAvgScore;
        }

        public String getClassAvgDiff() {
            return classAvgDiff;
        }

        public void setClassAvgDiff(String classAvgDiff) {
            this.classAvgDiff = classAvgDiff;
        }

        public int getExcellentNumber() {
            return excellentNumber;
        }

        public void setExcellentNumber(int excellentNumber) {
            this.excellentNumber = excellentNumber;
        }

        public String getExcellentRate() {
            return excellentRate;
        }

        public void setExcellentRate(String excellentRate) {
            this.excellentRate = excellentRate;
        }

        public int getGoodNumber() {
            return goodNumber;
        }

        public void setGoodNumber(int goodNumber) {
            this.goodNumber = goodNumber;
        }

        public String getGoodRate() {
            return goodRate;
        }

        public void setGoodRate(String goodRate) {
            this.goodRate = goodRate;
        }

        public int getPassNumber() {
            return passNumber;
        }

        public void setPassNumber(int passNumber) {
            this.passNumber = passNumber;
        }

        public String getPassRate() {
            return passRate;
        }

        public void setPassRate(String passRate) {
            this.passRate = passRate;
        }

        public int getLowerNumber() {
            return lowerNumber;
        }

        public void setLowerNumber(int lowerNumber) {
            this.lowerNumber = lowerNumber;
        }

        public String getLowerRate() {
            return lowerRate;
        }

        public void setLowerRate(String lowerRate) {
            this.lowerRate = lowerRate;
        }

        public int getGradeTopCount() {
            return gradeTopCount;
        }

        public void setGradeTopCount(int gradeTopCount) {
            this.gradeTopCount = gradeTopCount;
        }

        public String getGradeTopRate() {
            return gradeTopRate;
        }

        public void setGradeTopRate(String gradeTopRate) {
            this.gradeTopRate = gradeTopRate;
        }
    }
}
