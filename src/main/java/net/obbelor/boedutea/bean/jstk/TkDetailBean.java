/*
 * Holds a response envelope with the same three outer fields as SelectCcmByUuid: status and
 * message strings plus a single result record. The record has the same nineteen fields too, but
 * declares serviceofficiateText after serviceUuid instead of first, which changes nothing about
 * how values are read or written. Values pass through setters and getters unchanged, and nothing
 * is validated or derived. Like SelectCcmByUuid, the class does not implement Serializable.
 */
package net.obbelor.boedutea.bean.jstk;

/**
 * 获取老师调课详情
 */
public class TkDetailBean {

    private String message;
    /**
     * Shared by reference: getResult returns the exact object passed to setResult, so changing
     * that object later changes what every holder of this bean sees.
     */
    private ResultBean result;
    /**
     * Kept as a String with no fixed set of values, and not consulted by any other member here.
     */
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
     * Filled field by field through public setters after the implicit no-argument constructor
     * leaves strings null and numbers 0.
     */
    public static class ResultBean {

        private String changeClass;
        private String changeContent;
        /**
         * Primitive long, so a missing value cannot be null; an unset changeDate and an explicit 0
         * read the same.
         */
        private long changeDate;
        private String changeNode;
        private String changeState;
        private String changeSubject;
        private String changeTeacherName;
        private String changeTeacherUuid;
        /**
         * A free String, not an enum, so any value is accepted, including null or empty.
         */
        private String changeType;
        private String orgUuid;
        private String serviceName;
        private String serviceUuid;
        /**
         * Sits after serviceUuid here but first in SelectCcmByUuid's record; declaration order has
         * no effect on these accessors.
         */
        private String serviceofficiateText;
        /**
         * Start of the toChange-prefixed fields, which mirror changeClass, changeDate, changeNode,
         * changeSubject, changeTeacherName and changeTeacherUuid one for one.
         */
        private String toChangeClass;
        /**
         * Like changeDate, reads 0 until set, so a record built with only toChangeClass set
         * returns 0 here.
         */
        private long toChangeDate;
        private String toChangeNode;
        private String toChangeSubject;
        private String toChangeTeacherName;
        private String toChangeTeacherUuid;

        public String getServiceofficiateText() {
            return serviceofficiateText;
        }

        public void setServiceofficiateText(String serviceofficiateText) {
            this.serviceofficiateText = serviceofficiateText;
        }

        public String getChangeClass() {
            return changeClass;
        }

        public void setChangeClass(String changeClass) {
            this.changeClass = changeClass;
        }

        public String getChangeContent() {
            return changeContent;
        }

        public void setChangeContent(String changeContent) {
            this.changeContent = changeContent;
        }

        public long getChangeDate() {
            return changeDate;
        }

        public void setChangeDate(long changeDate) {
            this.changeDate = changeDate;
        }

        public String getChangeNode() {
            return changeNode;
        }

        public void setChangeNode(String changeNode) {
            this.changeNode = changeNode;
        }

        public String getChangeState() {
            return changeState;
        }

        public void setChangeState(String changeState) {
            this.changeState = changeState;
        }

        public String getChangeSubject() {
            return changeSubject;
        }

        public void setChangeSubject(String changeSubject) {
            this.changeSubject = changeSubject;
        }

        public String getChangeTeacherName() {
            return changeTeacherName;
        }

        public void setChangeTeacherName(String changeTeacherName) {
            this.changeTeacherName = changeTeacherName;
        }

        public String getChangeTeacherUuid() {
            return changeTeacherUuid;
        }

        public void setChangeTeacherUuid(String changeTeacherUuid) {
            this.changeTeacherUuid = changeTeacherUuid;
        }

        public String getChangeType() {
            return changeType;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public String getOrgUuid() {
            return orgUuid;
        }

        public void setOrgUuid(String orgUuid) {
            this.orgUuid = orgUuid;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceUuid() {
            return serviceUuid;
        }

        public void setServiceUuid(String serviceUuid) {
            this.serviceUuid = serviceUuid;
        }

        public String getToChangeClass() {
            return toChangeClass;
        }

        public void setToChangeClass(String toChangeClass) {
            this.toChangeClass = toChangeClass;
        }

        public long getToChangeDate() {
            return toChangeDate;
        }

        public void setToChangeDate(long toChangeDate) {
            this.toChangeDate = toChangeDate;
        }

        public String getToChangeNode() {
            return toChangeNode;
        }

        public void setToChangeNode(String toChangeNode) {
            this.toChangeNode = toChangeNode;
        }

        public String getToChangeSubject() {
            return toChangeSubject;
        }

        public void setToChangeSubject(String toChangeSubject) {
            this.toChangeSubject = toChangeSubject;
        }

        public String getToChangeTeacherName() {
            return toChangeTeacherName;
        }

        public void setToChangeTeacherName(String toChangeTeacherName) {
            this.toChangeTeacherName = toChangeTeacherName;
        }

        public String getToChangeTeacherUuid() {
            return toChangeTeacherUuid;
        }

        /**
         * Last of the setters; like the rest it keeps the reference given, null included.
         */
        public void setToChangeTeacherUuid(String toChangeTeacherUuid) {
            this.toChangeTeacherUuid = toChangeTeacherUuid;
        }
    }
}
