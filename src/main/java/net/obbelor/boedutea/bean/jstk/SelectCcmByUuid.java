/*
 * Holds a response envelope whose result is one record rather than a list, beside status and
 * message strings. The record pairs change-prefixed class, date, node, subject and teacher fields
 * with toChange-prefixed counterparts and adds changeType, orgUuid, serviceName, serviceUuid and
 * serviceofficiateText. Neither type implements Serializable, so handing an instance to Java
 * object serialization throws NotSerializableException. The record has the same nineteen fields as
 * TkDetailBean.ResultBean, yet the two are separate types and values move between them only field
 * by field.
 */
package net.obbelor.boedutea.bean.jstk;

/**
 * 根据UUID查调调课详情
 */
public class SelectCcmByUuid {

    private String message;
    /**
     * One record, not a list, and null until setResult runs, so chaining getResult() into a record
     * getter before then throws NullPointerException.
     */
    private ResultBean result;
    /**
     * A plain String not checked against result; a record can be set whatever status holds.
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

    /**
     * Keeps the record reference itself, so setter calls made on that record afterward show
     * through getResult.
     */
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
     * With no declared constructor, the implicit no-argument one starts every String field at null
     * and both long dates at 0.
     */
    public static class ResultBean {

        /**
         * The accessors follow this exact spelling, getServiceofficiateText and
         * setServiceofficiateText, with a lower-case o after service.
         */
        private String serviceofficiateText;
        private String changeClass;
        private String changeContent;
        /**
         * A primitive long that reads 0 when unset; a record with only changeClass set returns 0
         * here but null from getChangeNode.
         */
        private long changeDate;
        private String changeNode;
        private String changeState;
        private String changeSubject;
        private String changeTeacherName;
        private String changeTeacherUuid;
        /**
         * changeType, orgUuid, serviceName and serviceUuid are absent from SelectCcmByTeaUuid's
         * record, which has changeCourseUuid, id and the begin and end dates instead.
         */
        private String changeType;
        private String orgUuid;
        private String serviceName;
        private String serviceUuid;
        private String toChangeClass;
        /**
         * Paired with changeDate and likewise 0 until set.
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
         * Every setter here stores its argument as given, null included, with no trimming or
         * format check.
         */
        public void setToChangeTeacherUuid(String toChangeTeacherUuid) {
            this.toChangeTeacherUuid = toChangeTeacherUuid;
        }
    }
}
