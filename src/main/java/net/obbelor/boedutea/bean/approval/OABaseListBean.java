/*
 * Serializable, mutable reply of status, message and a list of DataBean entries, each naming a
 * uuid, a formName and a realName, all strings with no checks.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class OABaseListBean implements Serializable {
    private int status;
    private String message;
    /**
     * data starts null, and setData keeps the passed list itself, so editing that list afterwards
     * changes what getData returns.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is static, so entries can be built and filled through setters without an outer
     * OABaseListBean.
     */
    public static class DataBean implements Serializable {
        private String uuid;
        private String formName;
        private String realName;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getFormName() {
            return formName;
        }

        public void setFormName(String formName) {
            this.formName = formName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
