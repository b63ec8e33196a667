/*
 * Models a list of duty plan entries, each with an id, a user uuid, a duty date string, a leader
 * flag, a notify flag and an optional proxy record. The proxy names the user who is away and the
 * user who covers, plus a begin date, an end date and a week day number. DeYuDutyArrangementBean
 * keeps lists of these entries grouped under a week day.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuAllDutyPlansBean implements Serializable {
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
        private int id;
        private String userUuid;
        /**
         * Kept as a plain string with no parsing or format check here, so comparing or sorting
         * dates is left to the caller.
         */
        private String dutyDate;
        /**
         * The matching accessor is isIsLeader, so JavaBeans introspection reports a property named
         * "isLeader"; renaming either the field or the accessor changes that property name.
         */
        private boolean isLeader;
        private boolean sendNotify;
        /**
         * Null when an entry has no proxy, so callers must check it before reading its fields.
         */
        private ProxyBean proxy;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }

        public String getDutyDate() {
            return dutyDate;
        }

        public void setDutyDate(String dutyDate) {
            this.dutyDate = dutyDate;
        }

        public boolean isIsLeader() {
            return isLeader;
        }

        public void setIsLeader(boolean isLeader) {
            this.isLeader = isLeader;
        }

        public boolean isSendNotify() {
            return sendNotify;
        }

        public void setSendNotify(boolean sendNotify) {
            this.sendNotify = sendNotify;
        }

        public ProxyBean getProxy() {
            return proxy;
        }

        public void setProxy(ProxyBean proxy) {
            this.proxy = proxy;
        }

        public static class ProxyBean implements Serializable {
            private int id;
            private String dutyAwayUser;
            private String dutyOnUser;
            private String beginDate;
            private String endDate;
            /**
             * Defaults to 0 if never set, which a caller cannot tell apart from an explicit 0.
             */
            private int weekDay;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getWeekDay() {
                return weekDay;
            }

            public void setWeekDay(int weekDay) {
                this.weekDay = weekDay;
            }
        }
    }
}
