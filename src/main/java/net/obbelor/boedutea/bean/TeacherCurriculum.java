/*
 * Holds a response made of a code string, a msg string and a list of DataBean rows, through plain
 * getters and setters. Each row carries four period fields plus a className and a courseName
 * string for each of seven day suffixes, fourteen day fields in all. Looking up one day means
 * picking the matching getter pair, since there is no accessor indexed by day. All fields stay
 * null, or 0 for periodSeq, until set.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class TeacherCurriculum {

    private String code;
    private String msg;
    /**
     * Stored and returned as the same reference. The bean keeps no order among rows, so any
     * sorting by periodSeq is left to the code that reads the list.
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

    /**
     * The day suffixes are exactly Mon, Tues, Wed, Thur, Fri, Sat and Sun. Anything that maps a
     * day to an accessor must use these spellings, for example getCourseNameTues.
     */
    public static class DataBean {

        private String classNameFri;
        private String classNameMon;
        private String classNameSat;
        private String classNameSun;
        private String classNameThur;
        private String classNameTues;
        private String classNameWed;
        private String courseNameFri;
        private String courseNameMon;
        private String courseNameSat;
        private String courseNameSun;
        private String courseNameThur;
        private String courseNameTues;
        private String courseNameWed;
        private String periodName;
        /**
         * The only int in the row: it reads 0 when never set, so a real 0 and a missing value look
         * the same.
         */
        private int periodSeq;
        /**
         * Period time and period type are free strings with no parsing or check here.
         */
        private String periodTime;
        private String periodType;

        public String getPeriodName() {
            return periodName;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }

        public int getPeriodSeq() {
            return periodSeq;
        }

        public void setPeriodSeq(int periodSeq) {
            this.periodSeq = periodSeq;
        }

        public String getPeriodTime() {
            return periodTime;
        }

        public void setPeriodTime(String periodTime) {
            this.periodTime = periodTime;
        }

        public String getPeriodType() {
            return periodType;
        }

        public void setPeriodType(String periodType) {
            this.periodType = periodType;
        }

        /**
         * The accessors run from the Mon pair to the Sun pair, each course name before its class
         * name, unlike the alphabetical field order. Each accessor names its field directly, so
         * reordering either side changes nothing.
         */
        public String getCourseNameMon() {
            return courseNameMon;
        }

        public void setCourseNameMon(String courseNameMon) {
            this.courseNameMon = courseNameMon;
        }

        public String getClassNameMon() {
            return classNameMon;
        }

        public void setClassNameMon(String classNameMon) {
            this.classNameMon = classNameMon;
        }

        public String getCourseNameTues() {
            return courseNameTues;
        }

        public void setCourseNameTues(String courseNameTues) {
            this.courseNameTues = courseNameTues;
        }

        public String getClassNameTues() {
            return classNameTues;
        }

        public void setClassNameTues(String classNameTues) {
            this.classNameTues = classNameTues;
        }

        public String getCourseNameWed() {
            return courseNameWed;
        }

        public void setCourseNameWed(String courseNameWed) {
            this.courseNameWed = courseNameWed;
        }

        public String getClassNameWed() {
            return classNameWed;
        }

        public void setClassNameWed(String classNameWed) {
            this.classNameWed = classNameWed;
        }

        public String getCourseNameThur() {
            return courseNameThur;
        }

        public void setCourseNameThur(String courseNameThur) {
            this.courseNameThur = courseNameThur;
        }

        public String getClassNameThur() {
            return classNameThur;
        }

        public void setClassNameThur(String classNameThur) {
            this.classNameThur = classNameThur;
        }

        public String getCourseNameFri() {
            return courseNameFri;
        }

        public void setCourseNameFri(String courseNameFri) {
            this.courseNameFri = courseNameFri;
        }

        public String getClassNameFri() {
            return classNameFri;
        }

        public void setClassNameFri(String classNameFri) {
            this.classNameFri = classNameFri;
        }

        public String getCourseNameSat() {
            return courseNameSat;
        }

        public void setCourseNameSat(String courseNameSat) {
            this.courseNameSat = courseNameSat;
        }

        public String getClassNameSat() {
            return classNameSat;
        }

        public void setClassNameSat(String classNameSat) {
            this.classNameSat = classNameSat;
        }

        public String getCourseNameSun() {
            return courseNameSun;
        }

        public void setCourseNameSun(String courseNameSun) {
            this.courseNameSun = courseNameSun;
        }

        public String getClassNameSun() {
            return classNameSun;
        }

        public void setClassNameSun(String classNameSun) {
            this.classNameSun = classNameSun;
        }
    }
}
