/*
 * Models a three-level report tree. Grades have a uuid, a name and their classes. Classes have a
 * uuid, a name, a total and their reports. Reports give a class, a check type, a score and a date
 * range. Each level carries a TreeDataType annotation naming TreeFirstItem, TreeSecondItem and
 * TreeThirdItem in nesting order, pairing each bean with one tree item type by depth. All levels
 * implement Serializable, so a whole tree serializes with the outer object.
 */
package net.obbelor.boedutea.bean.deyu;

import net.obbelor.boedutea.annotation.TreeDataType;

import java.io.Serializable;
import java.util.List;

public class DeYuClassReportBean implements Serializable {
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

    /**
     * TreeFirstItem has no import, so it resolves as a type of this same package; grades sit at
     * the first level.
     */
    @TreeDataType(iClass = TreeFirstItem.class)
    public static class DataBean implements Serializable {
        private String uuid;
        private String name;
        private List<ClassesBean> classes;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        @TreeDataType(iClass = TreeSecondItem.class)
        public static class ClassesBean implements Serializable {
            private String uuid;
            private String name;
            /**
             * This is an int, while each report's totalScore is a string, so filling it from the
             * reports means parsing each string and summing. For example, reports scored "12" and
             * "8" give 20 once parsed.
             */
            private int totleScore;
            /**
             * Null until set, so callers iterating a class's reports must check for null first.
             */
            private List<ReportsBean> reports;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTotleScore() {
                return totleScore;
            }

            public void setTotleScore(int totleScore) {
                this.totleScore = totleScore;
            }

            public List<ReportsBean> getReports() {
                return reports;
            }

            public void setReports(List<ReportsBean> reports) {
                this.reports = reports;
            }

            @TreeDataType(iClass = TreeThirdItem.class)
            public static class ReportsBean implements Serializable {
                /**
                 * Carries its own class uuid and class name alongside the parent's, so each report
                 * holds enough to identify its class by itself; nothing keeps these in step with
                 * the parent ClassesBean's uuid and name.
                 */
                private String classUuid;
                private int checkTypeId;
                private String totalScore;
                private String checkTypeName;
                private String className;
                /**
                 * Begin and end dates are raw strings, with no parsing or ordering check here.
                 */
                private String beginDate;
                private String endDate;

                public String getClassUuid() {
                    return classUuid;
                }

                public void setClassUuid(String classUuid) {
                    this.classUuid = classUuid;
                }

                public int getCheckTypeId() {
                    return checkTypeId;
                }

                public void setCheckTypeId(int checkTypeId) {
                    this.checkTypeId = checkTypeId;
                }

                public String getTotalScore() {
                    return totalScore;
                }

                public void setTotalScore(String totalScore) {
                    this.totalScore = totalScore;
                }

                public String getCheckTypeName() {
                    return checkTypeName;
                }

                public void setCheckTypeName(String checkTypeName) {
                    this.checkTypeName = checkTypeName;
                }

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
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
    }
}
