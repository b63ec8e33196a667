/*
 * Holds a String code, a String msg and a list of rows, each with a uuid, a dptName and a
 * dptTelephone string, through plain getters and setters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * The school's departments with their phone numbers (dptName, dptTelephone).
 */
public class DepartmentInfo {
    private String code;
    private String msg;
    /**
     * Null until set; an empty list and a missing one are separate cases that callers must handle.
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
     * Neither this row type nor the outer class implements Serializable, so neither can go through
     * Java serialization as is.
     */
    public static class DataBean {
        private String uuid;
        private String dptName;
        private String dptTelephone;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDptName() {
            return dptName;
        }

        public void setDptName(String dptName) {
            this.dptName = dptName;
        }

        public String getDptTelephone() {
            return dptTelephone;
        }

        public void setDptTelephone(String dptTelephone) {
            this.dptTelephone = dptTelephone;
        }
    }
}
