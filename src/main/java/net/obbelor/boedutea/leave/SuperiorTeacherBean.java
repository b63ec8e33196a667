/*
 * Holds a top level of message and status strings and one ResultBean, which pairs a single
 * CurrentYearBean of two strings with a list of SuperiorBean entries. Every class here only stores
 * and returns values through getter/setter pairs. None of the four classes implements
 * Serializable, unlike the leave beans in this package, so an instance cannot be written with Java
 * object serialization.
 */
package net.obbelor.boedutea.leave;

import java.util.List;

public class SuperiorTeacherBean {

    private String message;
    private ResultBean result;
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so it can be built without an outer instance; both fields start null, so check
     * getCurrentYear() and getSuperior() before use.
     */
    public static class ResultBean {

        private CurrentYearBean currentYear;
        private List<SuperiorBean> superior;

        public CurrentYearBean getCurrentYear() {
            return currentYear;
        }

        public void setCurrentYear(CurrentYearBean currentYear) {
            this.currentYear = currentYear;
        }

        /**
         * Returns the stored list itself; edits made by the caller change this bean.
         */
        public List<SuperiorBean> getSuperior() {
            return superior;
        }

        public void setSuperior(List<SuperiorBean> superior) {
            this.superior = superior;
        }

        /**
         * Both values are plain strings with no parsing or validation; an instance built with the
         * no-arg constructor has both null.
         */
        public static class CurrentYearBean {

            private String schoolTerm;
            private String schoolYear;

            public String getSchoolTerm() {
                return schoolTerm;
            }

            public void setSchoolTerm(String schoolTerm) {
                this.schoolTerm = schoolTerm;
            }

            public String getSchoolYear() {
                return schoolYear;
            }

            public void setSchoolYear(String schoolYear) {
                this.schoolYear = schoolYear;
            }
        }

        /**
         * Each entry mixes primitive ints, which default to 0 when never set, with strings that
         * default to null.
         */
        public static class SuperiorBean {

            private int userType;
            private String timeCondition;
            private int personLeave;
            private String officiateText;
            /**
             * The fields and accessors spell the properties personSeting and timeSeting with a
             * single t; code that maps this class by property name must use those exact spellings.
             */
            private String personSeting;
            private String timeSeting;
            /**
             * timeValue is an int while timeCondition and timeSeting are strings; this class does
             * not relate or convert between them.
             */
            private int timeValue;
            private String userName;
            private String userUuid;

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getTimeCondition() {
                return timeCondition;
            }

            public void setTimeCondition(String timeCondition) {
                this.timeCondition = timeCondition;
            }

            public int getPersonLeave() {
                return personLeave;
            }

            public void setPersonLeave(int personLeave) {
                this.personLeave = personLeave;
            }

            public String getOfficiateText() {
                return officiateText;
            }

            public void setOfficiateText(String officiateText) {
                this.officiateText = officiateText;
            }

            public String getPersonSeting() {
                return personSeting;
            }

            public void setPersonSeting(String personSeting) {
                this.personSeting = personSeting;
            }

            public String getTimeSeting() {
                return timeSeting;
            }

            public void setTimeSeting(String timeSeting) {
                this.timeSeting = timeSeting;
            }

            public int getTimeValue() {
                return timeValue;
            }

            public void setTimeValue(int timeValue) {
                this.timeValue = timeValue;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserUuid() {
                return userUuid;
            }

            public void setUserUuid(String userUuid) {
                this.userUuid = userUuid;
            }
        }
    }
}
