/*
 * Holds a reply code, a message and a list of per-class rows: class name, classCounts,
 * submitCount, four percentages as Strings, praise and comment counts and a further count. Nothing
 * here derives one value from another, so each field shows what was set.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionClassStatisticsBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until set; getData returns this same list.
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

    public static class DataBean implements Serializable {
        private String className;
        /**
         * classCounts and count are separate ints; no relation between them is kept here.
         */
        private int classCounts;
        private int submitCount;
        /**
         * Nothing ties submitPercent to submitCount and classCounts; e.g. submitCount 30 and
         * classCounts 40 do not make submitPercent "75" unless that text is set.
         */
        private String submitPercent;
        /**
         * The percent fields are Strings; arithmetic on them needs parsing, and Double.parseDouble
         * throws NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String starPercent;
        private String commentsPercent;
        private String remarkPercent;
        /**
         * Primitive counts read 0 until set, and their setters accept any int, negatives included.
         */
        private int praiseCounts;
        private int commentCounts;
        private int count;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getClassCounts() {
            return classCounts;
        }

        public void setClassCounts(int classCounts) {
            this.classCounts = classCounts;
        }

        public int getSubmitCount() {
            return submitCount;
        }

        public void setSubmitCount(int submitCount) {
            this.submitCount = submitCount;
        }

        public String getSubmitPercent() {
            return submitPercent;
        }

        public void setSubmitPercent(String submitPercent) {
            this.submitPercent = submitPercent;
        }

        public String getStarPercent() {
            return starPercent;
        }

        public void setStarPercent(String starPercent) {
            this.starPercent = starPercent;
        }

        public String getCommentsPercent() {
            return commentsPercent;
        }

        public void setCommentsPercent(String commentsPercent) {
            this.commentsPercent = commentsPercent;
        }

        public String getRemarkPercent() {
            return remarkPercent;
        }

        public void setRemarkPercent(String remarkPercent) {
            this.remarkPercent = remarkPercent;
        }

        public int getPraiseCounts() {
            return praiseCounts;
        }

        public void setPraiseCounts(int praiseCounts) {
            this.praiseCounts = praiseCounts;
        }

        public int getCommentCounts() {
            return commentCounts;
        }

        public void setCommentCounts(int commentCounts) {
            this.commentCounts = commentCounts;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
