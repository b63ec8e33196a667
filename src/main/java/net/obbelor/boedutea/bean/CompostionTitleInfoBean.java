/*
 * Holds a string code, a string msg and a list of DataBean records, each describing one title with
 * its grades, classes, deadline, mode, share states, term, organisation and subject links. The
 * outer class and DataBean are Serializable and every accessor stores or returns its field
 * unchanged. Int fields read 0 until set and String fields null, and submitCount is text, so it
 * must be parsed before use as a number.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompostionTitleInfoBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Null until setData; getData hands back this same list, so changes through it show here.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so records can be built alone and written with the outer
     * object.
     */
    public static class DataBean implements Serializable {

        /**
         * Class and grade ids and their display names are separate Strings; nothing checks they
         * match.
         */
        private String classNames;
        private String classes;
        private String createTime;
        /**
         * Deadline and createTime are Strings with no date format enforced.
         */
        private String deadline;
        private String gradeNames;
        private String grades;
        /**
         * 0 when unset; any int is accepted.
         */
        private int mode;
        /**
         * openShareState and shareState are separate ints; setting one leaves the other unchanged.
         */
        private int openShareState;
        private String orgUuid;
        private String pictures;
        private String requirement;
        private int shareState;
        private String subjectUuid;
        /**
         * Held as a String, so using it as a number needs Integer.parseInt or similar, which
         * throws NumberFormatException on non-numeric or null text.
         */
        private String submitCount;
        private String termUuid;
        private String titleExplain;
        /**
         * Int id beside the String titleUuid; nothing keeps the two in step.
         */
        private int titleId;
        private String titleName;
        private String titleUuid;

        /**
         * Returns 0 if setOpenShareState was never called.
         */
        public int getOpenShareState() {
            return openShareState;
        }

        public void setOpenShareState(int openShareState) {
            this.openShareState = openShareState;
        }

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public String getTitleUuid() {
            return titleUuid;
        }

        public void setTitleUuid(String titleUuid) {
            this.titleUuid = titleUuid;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getTitleExplain() {
            return titleExplain;
        }

        public void setTitleExplain(String titleExplain) {
            this.titleExplain = titleExplain;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getGrades() {
            return grades;
        }

        public void setGrades(String grades) {
            this.grades = grades;
        }

        public String getGradeNames() {
            return gradeNames;
        }

        public void setGradeNames(String gradeNames) {
            this.gradeNames = gradeNames;
        }

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public String getClassNames() {
            return classNames;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public int getShareState() {
            return shareState;
        }

        public void setShareState(int shareState) {
            this.shareState = shareState;
        }

        public String getTermUuid() {
            return termUuid;
        }

        public void setTermUuid(String termUuid) {
            this.termUuid = termUuid;
        }

        /**
         * A single String, not a list of pictures.
         */
        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        /**
         * orgUuid, subjectUuid and termUuid are independent Strings, each null until set.
         */
        public String getOrgUuid() {
            return orgUuid;
        }

        public void setOrgUuid(String orgUuid) {
            this.orgUuid = orgUuid;
        }

        public String getSubjectUuid() {
            return subjectUuid;
        }

        public void setSubjectUuid(String subjectUuid) {
            this.subjectUuid = subjectUuid;
        }

        public String getSubmitCount() {
            return submitCount;
        }

        /**
         * Stores the text as given; no check that it is numeric.
         */
        public void setSubmitCount(String submitCount) {
            this.submitCount = submitCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
