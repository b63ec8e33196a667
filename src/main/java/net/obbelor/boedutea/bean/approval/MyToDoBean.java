/*
 * Serializable, mutable reply of status and message that wraps a DataBean holding a total count
 * and a list of ListBean rows. Each row carries uuid, baseId, requestId, title, userName, status,
 * startTime and a list of RemarkBean label/value pairs. All levels are static nested holders with
 * plain getters and setters and no checks.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class MyToDoBean implements Serializable {
    private int status;
    private String message;
    /**
     * data starts null, so getData().getList() throws NullPointerException until setData stores a
     * DataBean.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * total is a separate int and is not tied to list.size(). Nothing here keeps the two
         * equal, so a total of 25 beside a list of 10 rows is allowed.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String uuid;
            private String baseId;
            private String requestId;
            private String title;
            private String userName;
            /**
             * The outer status is an int, but a row's status is a String, so compare it with
             * equals, not ==.
             */
            private String status;
            /**
             * startTime is kept as a plain String; no date parsing or format check happens here.
             */
            private String startTime;
            /**
             * Each RemarkBean pairs a fieldSubject with its val, giving extra labelled fields per
             * row. The list may be null or empty.
             */
            private List<RemarkBean> remark;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getBaseId() {
                return baseId;
            }

            public void setBaseId(String baseId) {
                this.baseId = baseId;
            }

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public List<RemarkBean> getRemark() {
                return remark;
            }

            public void setRemark(List<RemarkBean> remark) {
                this.remark = remark;
            }

            /**
             * This has the same shape as OAMyDoneBean's RemarkBean but is a separate class, so an
             * instance of one cannot be assigned to the other.
             */
            public static class RemarkBean implements Serializable {
                private String fieldSubject;
                private String val;

                public String getFieldSubject() {
                    return fieldSubject;
                }

                public void setFieldSubject(String fieldSubject) {
                    this.fieldSubject = fieldSubject;
                }

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }
            }
        }
    }
}
