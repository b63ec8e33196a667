/*
 * Holds a code, a message and a list of DataBean rows, each pairing a teacher string with two int
 * counts, recordCount and summaryCount.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DutyAssessmentBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Stored as given, not copied, and null until setData is called, so iterating it needs a null
     * check.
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
        private String teacher;
        /**
         * Both counts read 0 until set and are independent; nothing here sums them or checks that
         * either is non-negative.
         */
        private int recordCount;
        private int summaryCount;

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public int getSummaryCount() {
            return summaryCount;
        }

        public void setSummaryCount(int summaryCount) {
            this.summaryCount = summaryCount;
        }
    }
}
