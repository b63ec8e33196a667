/*
 * Serializable reply of status, message and a list of groups. Each DataBean group has a name and a
 * list of FormDataBean entries, and each entry has a uuid, a form name and an icon string. All
 * three levels are plain mutable holders with getters and setters and no checks.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class ApprovalHome implements Serializable {
    private int status;
    private String message;
    /**
     * data stays null until setData is called, and setData stores the given list reference, so
     * later changes to that list show through getData.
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
        private String groupName;
        private List<FormDataBean> formData;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<FormDataBean> getFormData() {
            return formData;
        }

        public void setFormData(List<FormDataBean> formData) {
            this.formData = formData;
        }

        /**
         * The nested classes are static, so a FormDataBean can be created without an outer
         * DataBean instance.
         */
        public static class FormDataBean implements Serializable {
            private String uuid;
            private String formName;
            private String icon;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
