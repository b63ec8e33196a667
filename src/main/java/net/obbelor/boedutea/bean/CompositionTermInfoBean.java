/*
 * Holds a String code, a String msg and a list of term rows, each with a uuid, a schoolYear string
 * and int schoolTerm and status values; every member is a bare getter or setter.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionTermInfoBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Stays null when never set, which is a different state from an empty list.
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
        private String uuid;
        private String schoolYear;
        /**
         * schoolTerm and status are ints, so both read 0 when never set, and no code here limits
         * their range.
         */
        private int schoolTerm;
        private int status;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
