/*
 * Holds a response made of an int state, an error message and a list of per-course records. Each
 * record pairs a course code and name with a subject type and grade-level score figures. Values
 * pass in through setters and out through getters untouched; nothing here parses, checks or
 * derives anything. Unset fields keep Java defaults, so a missing result list is null and a
 * missing count is 0.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanCoursePropertyBean {

    private int state;
    private String errorMessage;
    /**
     * The same list object given to setResult is returned by getResult, so changes made through
     * either reference are seen by both.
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

        private String courseCode;
        /**
         * Its accessors use the same spelling, getCouseName and setCouseName, so any code or
         * mapping that refers to this property must use couseName.
         */
        private String couseName;
        private int subjectType;
        /**
         * These four score fields are kept as String rather than numbers, so any comparison or
         * average needs a parse first; compared as text, "100" sorts before "98.5" because '1'
         * precedes '9'.
         */
        private String fullScore;
        private String gradeMaxScore;
        private String gradeMinScore;
        private String gradeAvgScore;
        /**
         * An int with no link to the score strings above; it reads 0 when never set.
         */
        private int gradeTotalNumber;

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getCouseName() {
            return couseName;
        }

        public void setCouseName(String couseName) {
            this.couseName = couseName;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public String getFullScore() {
            return fullScore;
        }

        public void setFullScore(String fullScore) {
            this.fullScore = fullScore;
        }

        public String getGradeMaxScore() {
            return gradeMaxScore;
        }

        public void setGradeMaxScore(String gradeMaxScore) {
            this.gradeMaxScore = gradeMaxScore;
        }

        public String getGradeMinScore() {
            return gradeMinScore;
        }

        public void setGradeMinScore(String gradeMinScore) {
            this.gradeMinScore = gradeMinScore;
        }

        public String getGradeAvgScore() {
            return gradeAvgScore;
        }

        public void setGradeAvgScore(String gradeAvgScore) {
            this.gradeAvgScore = gradeAvgScore;
        }

        public int getGradeTotalNumber() {
            return gradeTotalNumber;
        }

        public void setGradeTotalNumber(int gradeTotalNumber) {
            this.gradeTotalNumber = gradeTotalNumber;
        }
    }
}
