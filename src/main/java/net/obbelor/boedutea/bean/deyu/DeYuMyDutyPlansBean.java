/*
 * Lists a user's duty days; each entry has a duty date string, a week day number, a list of grade
 * strings and a list of check type ids.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuMyDutyPlansBean implements Serializable {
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
        private String dutyDate;
        /**
         * This is an int, so an entry with no week day set reads 0.
         */
        private int weekDay;
        /**
         * Grades are kept as strings and stay null until setGrades runs.
         */
        private List<String> grades;
        /**
         * Holds boxed Integer values, so unboxing a null element to int throws
         * NullPointerException. The list itself may also be null and needs checking before
         * iteration.
         */
        private List<Integer> checkTypes;

        public String getDutyDate() {
            return dutyDate;
        }

        public void setDutyDate(String dutyDate) {
            this.dutyDate = dutyDate;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(int weekDay) {
            this.weekDay = weekDay;
        }

        public List<String> getGrades() {
            return grades;
        }

        public void setGrades(List<String> grades) {
            this.grades = grades;
        }

        public List<Integer> getCheckTypes() {
            return checkTypes;
        }

        public void setCheckTypes(List<Integer> checkTypes) {
            this.checkTypes = checkTypes;
        }
    }
}
