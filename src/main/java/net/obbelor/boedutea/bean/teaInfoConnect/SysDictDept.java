/*
 * Holds a message, a status and a list of ResultBean records, where each record carries a uuid, a
 * name, a telephone, an organisation uuid, a commander uuid and a superior department uuid and
 * name. The class has no logic of its own. Every accessor reads or writes one field without any
 * checks, and each field stays null until its setter is called.
 */
package net.obbelor.boedutea.bean.teaInfoConnect;

import java.util.List;

public class SysDictDept {

    private String message;
    private String status;
    /**
     * Java stores the list by reference, so changes made through the list that getResult returns
     * show up in this object. The field is null, not an empty list, until setResult runs.
     */
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Accepts null. It keeps the list object the caller passes in, not a copy of it.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Because the class is static and nested, a record can be created without an enclosing
     * SysDictDept instance.
     */
    public static class ResultBean {

        private String dptCommanderuuid;
        private String dptName;
        private String dptTelephone;
        private String orguuid;
        /**
         * staffName and superiorDptName are typed Object, unlike the String fields around them.
         * Any value can be stored in them, so a reader must check the runtime type before treating
         * it as text.
         */
        private Object staffName;
        private Object superiorDptName;
        /**
         * superiorDptuuid and uuid are plain Strings with no format check. To match one record's
         * superiorDptuuid against another record's uuid, compare them with equals, not ==.
         */
        private String superiorDptuuid;
        private String uuid;

        public String getDptCommanderuuid() {
            return dptCommanderuuid;
        }

        public void setDptCommanderuuid(String dptCommanderuuid) {
            this.dptCommanderuuid = dptCommanderuuid;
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

        public String getOrguuid() {
            return orguuid;
        }

        public void setOrguuid(String orguuid) {
            this.orguuid = orguuid;
        }

        public Object getStaffName() {
            return staffName;
        }

        public void setStaffName(Object staffName) {
            this.staffName = staffName;
        }

        public Object getSuperiorDptName() {
            return superiorDptName;
        }

        public void setSuperiorDptName(Object superiorDptName) {
            this.superiorDptName = superiorDptName;
        }

        public String getSuperiorDptuuid() {
            return superiorDptuuid;
        }

        public void setSuperiorDptuuid(String superiorDptuuid) {
            this.superiorDptuuid = superiorDptuuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
