/*
 * Models a response whose data groups check records by teacher. Each teacher entry has a user
 * uuid, a list of records and a summary. A record ties an id to a class uuid and a check item id,
 * and the summary holds active and passive values as strings. Every nested level implements
 * Serializable, so the whole tree serializes with the outer object.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuCheckRecordsBean implements Serializable {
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
         * Null until setTeacherRecords is called, so iterate only after a null check.
         */
        private List<TeacherRecordsBean> teacherRecords;

        public List<TeacherRecordsBean> getTeacherRecords() {
            return teacherRecords;
        }

        public void setTeacherRecords(List<TeacherRecordsBean> teacherRecords) {
            this.teacherRecords = teacherRecords;
        }

        public static class TeacherRecordsBean implements Serializable {
            private String userUuid;
            /**
             * Each teacher's records and summary are set separately, so either may be null while
             * the other is filled.
             */
            private List<CheckRecordsBean> checkRecords;
            private CheckSummaryBean checkSummary;

            public String getUserUuid() {
                return userUuid;
            }

            public void setUserUuid(String userUuid) {
                this.userUuid = userUuid;
            }

            public List<CheckRecordsBean> getCheckRecords() {
                return checkRecords;
            }

            public void setCheckRecords(List<CheckRecordsBean> checkRecords) {
                this.checkRecords = checkRecords;
            }

            public CheckSummaryBean getCheckSummary() {
                return checkSummary;
            }

            public void setCheckSummary(CheckSummaryBean checkSummary) {
                this.checkSummary = checkSummary;
            }

            public static class CheckRecordsBean implements Serializable {
                private int id;
                private String classUuid;
                /**
                 * Holds the item id as an int, so an unset value reads 0.
                 */
                private int checkItemId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getClassUuid() {
                    return classUuid;
                }

                public void setClassUuid(String classUuid) {
                    this.classUuid = classUuid;
                }

                public int getCheckItemId() {
                    return checkItemId;
                }

                public void setCheckItemId(int checkItemId) {
                    this.checkItemId = checkItemId;
                }
            }

            public static class CheckSummaryBean implements Serializable {
                /**
                 * Both summary values are strings rather than numbers, so any arithmetic on them
                 * needs parsing first, and a null or non-numeric string makes that parsing fail.
                 */
                private String active;
                private String passive;

                public String getActive() {
                    return active;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public String getPassive() {
                    return passive;
                }

                public void setPassive(String passive) {
                    this.passive = passive;
                }
            }
        }
    }
}
