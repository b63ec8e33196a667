/*
 * Serializable, mutable reply of status, message and a list of DataBean entries, each with uuid,
 * depName and depCode strings and a selected flag.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class OADepartmentBean implements Serializable {
    private int status;
    private String message;
    /**
     * data is null until setData runs, and the stored list is the caller's own list, not a copy.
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

    public static class DataBean implements Serializable {
        private String uuid;
        private String depName;
        /**
         * depCode and depName are separate strings, and nothing here ties one to the other.
         */
        private String depCode;
        /**
         * selected is a primitive boolean that reads false until setSelected(true). Changing it
         * mutates the entry inside whatever list holds it.
         */
        private boolean selected;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getDepCode() {
            return depCode;
        }

        public void setDepCode(String depCode) {
            this.depCode = depCode;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
