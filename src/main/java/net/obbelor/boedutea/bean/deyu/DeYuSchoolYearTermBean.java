/*
 * Holds a code, a message and one DataBean with a start time and an end time, both as strings.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuSchoolYearTermBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until setData is called, so calling getData().getStartTime() on an unset object throws
     * NullPointerException.
     */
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
         * Plain strings with no parsing and no check that the start comes before the end; null
         * until set.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
