/*
 * Holds a code, a message and a list of DataBean rows. Each row has an int operation, three user
 * strings (createUser, dutyAwayUser and dutyOnUser) and a begin date and end date as strings.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DutyProxyHistoryBean implements Serializable {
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
        /**
         * An int with no named constants here, so its values get meaning only where it is set and
         * read; it reads 0 when unset.
         */
        private int operation;
        private String createUser;
        /**
         * Both user fields can hold the same value; nothing here tells them apart or requires them
         * to differ.
         */
        private String dutyAwayUser;
        private String dutyOnUser;
        /**
         * Dates are plain strings with no parsing and no check that beginDate is not after
         * endDate. Comparing them as text orders them correctly only if both use one fixed-width
         * format.
         */
        private String beginDate;
        private String endDate;

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getDutyAwayUser() {
            return dutyAwayUser;
        }

        public void setDutyAwayUser(String dutyAwayUser) {
            this.dutyAwayUser = dutyAwayUser;
        }

        public String getDutyOnUser() {
            return dutyOnUser;
        }

        public void setDutyOnUser(String dutyOnUser) {
            this.dutyOnUser = dutyOnUser;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
