/*
 * Holds a code, a message and one DataBean with an int status and two lists of per-class rows,
 * originalReports and revisedReports. The two row types have the same three fields: class uuid,
 * score string and boolean flag. They are still separate classes, so a row of one kind can't go
 * into the other list without copying its fields into a new object. Every nested class implements
 * Serializable, so the whole tree can go through Java serialization.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuWeeklyReportBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads 0 until set; this class gives no meaning to its values and checks no range.
         */
        private int status;
        /**
         * The two lists are independent: nothing here keeps them the same length or matches rows
         * by classUuid, so pairing rows across them is up to the reader.
         */
        private List<OriginalReportsBean> originalReports;
        private List<RevisedReportsBean> revisedReports;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<OriginalReportsBean> getOriginalReports() {
            return originalReports;
        }

        public void setOriginalReports(List<OriginalReportsBean> originalReports) {
            this.originalReports = originalReports;
        }

        public List<RevisedReportsBean> getRevisedReports() {
            return revisedReports;
        }

        public void setRevisedReports(List<RevisedReportsBean> revisedReports) {
            this.revisedReports = revisedReports;
        }

        public static class OriginalReportsBean implements Serializable {
            private String classUuid;
            /**
             * Kept as a String; parse it before any numeric use.
             */
            private String score;
            private boolean flag;

            public String getClassUuid() {
                return classUuid;
            }

            public void setClassUuid(String classUuid) {
                this.classUuid = classUuid;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }

        public static class RevisedReportsBean implements Serializable {
            private String classUuid;
            /**
             * Same as in OriginalReportsBean: a String that needs parsing before any numeric use.
             */
            private String score;
            private boolean flag;

            public String getClassUuid() {
                return classUuid;
            }

            public void setClassUuid(String classUuid) {
                this.classUuid = classUuid;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
