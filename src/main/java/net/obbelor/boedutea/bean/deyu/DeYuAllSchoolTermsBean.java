/*
 * Carries a code, a message and a list of school terms, each with a school year string, a term
 * number, and start and end times kept as strings. All levels implement Serializable, so a loaded
 * term list can be serialized whole.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuAllSchoolTermsBean implements Serializable {
    private String code;
    private String msg;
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
        private String schoolYear;
        /**
         * This is an int, so a term that was never set reads as 0.
         */
        private int schoolTerm;
        /**
         * Both times are raw strings with no parsing here, and this class does not check that the
         * start comes before the end.
         */
        private String startTime;
        private String endTime;

        public String getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }

        public int getSchoolTerm() {
            return schoolTerm;
        }

        public void setSchoolTerm(int schoolTerm) {
            this.schoolTerm = schoolTerm;
        }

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
