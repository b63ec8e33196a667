/*
 * Holds a top level of message and status strings plus a list of ResultBean records, each of which
 * carries a set of scalar fields and its own nested list of ApprovalsBean entries. Data flows in
 * only through setters and out only through getters; no method computes, validates or copies
 * anything. The top level and both nested classes implement Serializable and are static. One
 * instance with its lists therefore forms a single serializable object graph, as long as the list
 * implementations and photo elements are serializable.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;
import java.util.List;

/**
 * As with ApprovePendingBean, no serialVersionUID is declared, so any field change alters the
 * computed one.
 */
public class LeaveListBean implements Serializable {

    private String message;
    private String status;
    /**
     * Unlike ApprovePendingBean, result here is a List rather than a single object, so code
     * reading it iterates and must first handle a null list.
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested record; the implicit no-arg constructor leaves approvals and photos null and
     * every numeric primitive at 0.
     */
    public static class ResultBean implements Serializable{

        private String schoolYearName;
        private String leaveRecordNum;
        private int delFlag;
        private String delContent;
        private String leaveTypeValue;
        private String leaveContent;
        private long beginTime;
        private long endTime;
        private String notThroughComment;
        private long initiatorTime;
        private int leaveTypeId;
        private String schoolTermName;
        private String teaCode;
        private String teaName;
        /**
         * Typed Object, so it can hold whatever value was set, and a caller must check its runtime
         * type before casting; in ApprovePendingBean the field of the same name is an int.
         */
        private Object upperlevelFlag;
        /**
         * Each record owns its own approvals list; entries keep whatever order the setter
         * received, since nothing here sorts them.
         */
        private List<ApprovalsBean> approvals;
        /**
         * List<?>, so elements come back as Object and need a cast.
         */
        private List<?> photos;

        public String getNotThroughComment() {
            return notThroughComment;
        }

        public void setNotThroughComment(String notThroughComment) {
            this.notThroughComment = notThroughComment;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public String getDelContent() {
            return delContent;
        }

        public void setDelContent(String delContent) {
            this.delContent = delContent;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getInitiatorTime() {
            return initiatorTime;
        }

        public void setInitiatorTime(long initiatorTime) {
            this.initiatorTime = initiatorTime;
        }

        public String getLeaveContent() {
            return leaveContent;
        }

        public void setLeaveContent(String leaveContent) {
            this.leaveContent = leaveContent;
        }

        public String getLeaveRecordNum() {
            return leaveRecordNum;
        }

        public void setLeaveRecordNum(String leaveRecordNum) {
            this.leaveRecordNum = leaveRecordNum;
        }

        public int getLeaveTypeId() {
            return leaveTypeId;
        }

        public void setLeaveTypeId(int leaveTypeId) {
            this.leaveTypeId = leaveTypeId;
        }

        public String getLeaveTypeValue() {
            return leaveTypeValue;
        }

        public void setLeaveTypeValue(String leaveTypeValue) {
            this.leaveTypeValue = leaveTypeValue;
        }

        public String getSchoolTermName() {
            return schoolTermName;
        }

        public void setSchoolTermName(String schoolTermName) {
            this.schoolTermName = schoolTermName;
        }

        public String getSchoolYearName() {
            return schoolYearName;
        }

        public void setSchoolYearName(String schoolYearName) {
            this.schoolYearName = schoolYearName;
        }

        public String getTeaCode() {
            return teaCode;
        }

        public void setTeaCode(String teaCode) {
            this.teaCode = teaCode;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public Object getUpperlevelFlag() {
            return upperlevelFlag;
        }

        public void setUpperlevelFlag(Object upperlevelFlag) {
            this.upperlevelFlag = upperlevelFlag;
        }

        /**
         * Returns the live list, so adding to or clearing it changes this record; a null check is
         * needed because the field starts null.
         */
        public List<ApprovalsBean> getApprovals() {
            return approvals;
        }

        public void setApprovals(List<ApprovalsBean> approvals) {
            this.approvals = approvals;
        }

        public List<?> getPhotos() {
            return photos;
        }

        public void setPhotos(List<?> photos) {
            this.photos = photos;
        }

        /**
         * Static nested entry of an approvals list; it has an int id and the fields createTime,
         * creatorUuid, modifyTime and modifyUuid, and it repeats a leaveRecordNum field of its
         * own, with nothing here tying that value to the enclosing record's.
         */
        public static class ApprovalsBean implements Serializable{

            /**
             * A primitive int, so an entry built without setId has id 0.
             */
            private int id;
            private String leaveRecordNum;
            private String approverUuid;
            private long approverTime;
            private String approverName;
            /**
             * The property name here is approverLeave with a capital L; TeaVosBean in
             * ApprovePendingBean spells it approverleave.
             */
            private int approverLeave;
            private String approverValue;
            private int approverFlag;
            private long createTime;
            private String creatorUuid;
            /**
             * createTime is a primitive long while modifyTime is Object, so an unset createTime
             * reads 0 and an unset modifyTime reads null; code that needs modifyTime as a number
             * must check for null and test its runtime type first.
             */
            private Object modifyTime;
            private String modifyUuid;
            private String notThroughComment;
            /**
             * Same Object typing as the outer record's upperlevelFlag, so the two can be assigned
             * to each other directly without a cast.
             */
            private Object upperlevelFlag;

            public int getApproverFlag() {
                return approverFlag;
            }

            public void setApproverFlag(int approverFlag) {
                this.approverFlag = approverFlag;
            }

            public int getApproverLeave() {
                return approverLeave;
            }

            public void setApproverLeave(int approverLeave) {
                this.approverLeave = approverLeave;
            }

            public String getApproverName() {
                return approverName;
            }

            public void setApproverName(String approverName) {
                this.approverName = approverName;
            }

            public long getApproverTime() {
                return approverTime;
            }

            public void setApproverTime(long approverTime) {
                this.approverTime = approverTime;
            }

            public String getApproverUuid() {
                return approverUuid;
            }

            public void setApproverUuid(String approverUuid) {
                this.approverUuid = approverUuid;
            }

            public String getApproverValue() {
                return approverValue;
            }

            public void setApproverValue(String approverValue) {
                this.approverValue = approverValue;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getCreatorUuid() {
                return creatorUuid;
            }

            public void setCreatorUuid(String creatorUuid) {
                this.creatorUuid = creatorUuid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLeaveRecordNum() {
                return leaveRecordNum;
            }

            public void setLeaveRecordNum(String leaveRecordNum) {
                this.leaveRecordNum = leaveRecordNum;
            }

            public Object getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(Object modifyTime) {
                this.modifyTime = modifyTime;
            }

            public String getModifyUuid() {
                return modifyUuid;
            }

            public void setModifyUuid(String modifyUuid) {
                this.modifyUuid = modifyUuid;
            }

            public String getNotThroughComment() {
                return notThroughComment;
            }

            public void setNotThroughComment(String notThroughComment) {
                this.notThroughComment = notThroughComment;
            }

            public Object getUpperlevelFlag() {
                return upperlevelFlag;
            }

            /**
             * Accepts any object, including null or a value of a type other code does not expect;
             * no check is made.
             */
            public void setUpperlevelFlag(Object upperlevelFlag) {
                this.upperlevelFlag = upperlevelFlag;
            }
        }
    }
}
