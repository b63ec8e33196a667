/*
 * Holds a string code, a string msg and a list of DataBean records, each describing one title with
 * its grades, classes, deadline, mode, share state and article and star figures. All classes are
 * Serializable and every accessor stores or returns the field unchanged. Counts are ints that
 * default to 0, while starPercent and the time fields are Strings, so any arithmetic or date
 * handling must parse them first.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionTitleStatisticsBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Null until setData; an empty list and a null list are different states to callers.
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

    /**
     * Returns the stored list itself, so adding or removing through it changes this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it is built without an outer instance; it must stay Serializable for the
     * list to serialize.
     */
    public static class DataBean implements Serializable {

        /**
         * Names and ids for classes and grades are separate Strings; nothing here checks that they
         * line up.
         */
        private String classNames;
        private String classes;
        /**
         * Times are plain text; no format is enforced.
         */
        private String createTime;
        private String deadline;
        private String gradeNames;
        private String grades;
        /**
         * Int, 0 when unset; no set of allowed values is enforced here.
         */
        private int mode;
        private String pictures;
        private String requirement;
        private String titleExplain;
        private int titleId;
        private String titleName;
        private String titleUuid;
        private int shareState;
        /**
         * starCount and articleCount are independent ints; starPercent is not computed from them
         * in this class.
         */
        private int starCount;
        private String createName;
        private int articleCount;
        /**
         * Text, so a percentage must be parsed before any arithmetic.
         */
        private String starPercent;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public int getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        /**
         * Returns the text exactly as set, with no percent sign added or removed.
         */
        public String getStarPercent() {
            return starPercent;
        }

        public void setStarPercent(String starPercent) {
            this.starPercent = starPercent;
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

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public int getShareState() {
            return shareState;
        }

        /**
         * Accepts any int without range checks.
         */
        public void setShareState(int shareState) {
            this.shareState = shareState;
        }

        /**
         * pictures is a single String, not a list.
         */
        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }
    }
}
