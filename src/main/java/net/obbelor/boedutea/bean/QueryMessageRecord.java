/*
 * Holds a status string, a message string and a list of ResultBean records, all through plain
 * getters and setters. Both the outer class and ResultBean implement Serializable, so an instance
 * can go through Java serialization. That also requires the List implementation and any values
 * held in the Object-typed fields to be serializable, or writing fails with
 * NotSerializableException. Each ResultBean is a flat record of ids, names, texts, times and two
 * int markers, kept exactly as set.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class QueryMessageRecord implements Serializable{


    private String status;
    private String message;
    /**
     * Stored and returned by reference, not copied; null until setResult is called.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String recordNum;
        private String userUuid;
        private String proposalMessage;
        private String photo;
        private String creatorUuid;
        /**
         * The create time stays a string; no parsing or format check happens here.
         */
        private String createTime;
        /**
         * modifyUuid, modifyTime and id are typed as Object, so they accept any value, including
         * null. Readers must check the runtime type before casting.
         */
        private Object modifyUuid;
        private Object modifyTime;
        private String receiverUuid;
        /**
         * Ints default to 0 when never set, so a 0 in receiverType or isanonymous cannot be told
         * apart from an unset field.
         */
        private int receiverType;
        private String orgUuid;
        private String userName;
        private String receiverName;
        private Object id;
        private int isanonymous;
        private String replyState;

        public int getIsanonymous() {
            return isanonymous;
        }

        public void setIsanonymous(int isanonymous) {
            this.isanonymous = isanonymous;
        }

        public String getReplyState() {
            return replyState;
        }

        public void setReplyState(String replyState) {
            this.replyState = replyState;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getRecordNum() {
            return recordNum;
        }

        public void setRecordNum(String recordNum) {
            this.recordNum = recordNum;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }

        public String getProposalMessage() {
            return proposalMessage;
        }

        public void setProposalMessage(String proposalMessage) {
            this.proposalMessage = proposalMessage;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCreatorUuid() {
            return creatorUuid;
        }

        public void setCreatorUuid(String creatorUuid) {
            this.creatorUuid = creatorUuid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getModifyUuid() {
            return modifyUuid;
        }

        public void setModifyUuid(Object modifyUuid) {
            this.modifyUuid = modifyUuid;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getReceiverUuid() {
            return receiverUuid;
        }

        public void setReceiverUuid(String receiverUuid) {
            this.receiverUuid = receiverUuid;
        }

        public int getReceiverType() {
            return receiverType;
        }

        public void setReceiverType(int receiverType) {
            this.receiverType = receiverType;
        }

        public String getOrgUuid() {
            return orgUuid;
        }

        public void setOrgUuid(String orgUuid) {
            this.orgUuid = orgUuid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

    }
}
