/*
 * Holds a reply code, a message and a list of per-student rows: name, code, submitCounts, one
 * count for each star level from 5 to 1, and praise and comment counts. Every row is Serializable
 * along with the reply, and each field changes only through its own setter.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionStudentStatisticsBean implements Serializable {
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
        private String studentName;
        /**
         * A String, so a code such as "007" keeps its leading zeros.
         */
        private String studentCode;
        /**
         * Primitive, so 0 until set; setters accept any int, negatives included.
         */
        private int submitCounts;
        /**
         * The five star counts are separate ints; nothing checks that they add up to submitCounts,
         * e.g. counts 2, 3, 1, 0, 0 sum to 6 whatever submitCounts holds.
         */
        private int star5Count;
        private int star4Count;
        private int star3Count;
        private int star2Count;
        private int star1Count;
        /**
         * praiseCount and commentCount are taken as set; nothing here derives them from other
         * fields.
         */
        private int praiseCount;
        private int commentCount;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public void setStudentCode(String studentCode) {
            this.studentCode = studentCode;
        }

        public int getSubmitCounts() {
            return submitCounts;
        }

        public void setSubmitCounts(int submitCounts) {
            this.submitCounts = submitCounts;
        }

        public int getStar5Count() {
            return star5Count;
        }

        public void setStar5Count(int star5Count) {
            this.star5Count = star5Count;
        }

        public int getStar4Count() {
            return star4Count;
        }

        public void setStar4Count(int star4Count) {
            this.star4Count = star4Count;
        }

        public int getStar3Count() {
            return star3Count;
        }

        public void setStar3Count(int star3Count) {
            this.star3Count = star3Count;
        }

        public int getStar2Count() {
            return star2Count;
        }

        public void setStar2Count(int star2Count) {
            this.star2Count = star2Count;
        }

        public int getStar1Count() {
            return star1Count;
        }

        public void setStar1Count(int star1Count) {
            this.star1Count = star1Count;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
