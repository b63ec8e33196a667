/*
 * Holds a reply code, a message and a list of named rows with submitCount, commentsPercent as a
 * String and total.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionScoreStatisticsBean implements Serializable {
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
        private String name;
        private int submitCount;
        /**
         * A String, so it holds whatever text was set; it is not computed from the counts here.
         */
        private String commentsPercent;
        /**
         * Nothing keeps submitCount at or below total; a share worked out in int arithmetic
         * truncates, e.g. 7 / 10 gives 0, and a total of 0 throws ArithmeticException.
         */
        private int total;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSubmitCount() {
            return submitCount;
        }

        public void setSubmitCount(int submitCount) {
            this.submitCount = submitCount;
        }

        public String getCommentsPercent() {
            return commentsPercent;
        }

        public void setCommentsPercent(String commentsPercent) {
            this.commentsPercent = commentsPercent;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
