/*
 * Holds an int status code, a message and a list of student entries with stuId, stuName and
 * className. Every field has a setter, so the whole object can also be built by hand.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * Reply of teacher/multi/find: the students bound to the teacher (code 0 found, 30001 log in again, 40001 msg tells why not).
 */
public class TeaMultiFindBean {
    /**
     * The code is an int here, so compare it numerically rather than as a string.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String stuId;
        private String stuName;
        private String className;

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
