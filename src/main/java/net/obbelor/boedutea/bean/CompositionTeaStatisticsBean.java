/*
 * Holds a String code, a String msg and a list of per-person rows, each row pairing a name, a
 * mobile and a classNames string with six int counters. The outer and nested types are plain
 * mutable holders with one getter and one setter per field and no logic, so nothing here checks or
 * derives any value.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
 * shape, and adding or renaming a field makes older serialized copies unreadable.
 */
public class CompositionTeaStatisticsBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until set; callers must check before iterating, since an absent list and an empty one
     * are different states here.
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
     * Static nested, so rows exist without an outer instance; it also implements Serializable,
     * which Java serialization needs for the list's elements when the outer object is written out.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String mobile;
        private String classNames;
        /**
         * The int counters start at 0, so a counter that was never set reads the same as a real
         * zero.
         */
        private int allTitleCounts;
        private int subjectCounts;
        private int titleCounts;
        private int submitCounts;
        private int commentsCounts;
        private int remarkCounts;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getClassNames() {
            return classNames;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public int getAllTitleCounts() {
            return allTitleCounts;
        }

        public void setAllTitleCounts(int allTitleCounts) {
            this.allTitleCounts = allTitleCounts;
        }

        public int getSubjectCounts() {
            return subjectCounts;
        }

        public void setSubjectCounts(int subjectCounts) {
            this.subjectCounts = subjectCounts;
        }

        public int getTitleCounts() {
            return titleCounts;
        }

        public void setTitleCounts(int titleCounts) {
            this.titleCounts = titleCounts;
        }

        public int getSubmitCounts() {
            return submitCounts;
        }

        public void setSubmitCounts(int submitCounts) {
            this.submitCounts = submitCounts;
        }

        public int getCommentsCounts() {
            return commentsCounts;
        }

        public void setCommentsCounts(int commentsCounts) {
            this.commentsCounts = commentsCounts;
        }

        public int getRemarkCounts() {
            return remarkCounts;
        }

        public void setRemarkCounts(int remarkCounts) {
            this.remarkCounts = remarkCounts;
        }
    }
}
