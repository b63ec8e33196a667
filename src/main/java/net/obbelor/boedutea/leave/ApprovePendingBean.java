/*
 * Holds a three-level data tree: a top level with message and status strings and one ResultBean,
 * which in turn carries two independent lists, one of TeaVosBean and one of StuVosBean records.
 * Every class in the tree only stores and returns values through plain getter/setter pairs, with
 * no validation, defaults or derived fields, so whatever code fills an instance decides its
 * content. All four classes implement Serializable and are static nested classes. A whole
 * instance, lists included, can therefore go through Java serialization as one object graph,
 * provided the list implementations and their elements are serializable too.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from this class's shape; adding,
 * removing or retyping a field changes it, and bytes written with the earlier shape then fail to
 * deserialize. No constructor is declared either, so the implicit public no-arg one builds an
 * instance with all three fields null.
 */
public class ApprovePendingBean implements Serializable {

    /**
     * The three top-level fields start null and stay so until a setter runs; callers reading
     * getResult() must check for null before reaching the lists.
     */
    private String message;
    private ResultBean result;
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
     * Static, so an instance holds no hidden reference to an enclosing ApprovePendingBean and can
     * be created and serialized on its own; both lists start null rather than empty.
     */
    public static class ResultBean implements Serializable{
        private List<TeaVosBean> teaVos;
        /**
         * The field and its accessors spell the property stuvos with a lower-case v, unlike
         * teaVos; anything that maps this class by property name must use that exact spelling.
         */
        private List<StuVosBean> stuvos;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean; the same holds for every list getter and setter in this class tree.
         */
        public List<TeaVosBean> getTeaVos() {
            return teaVos;
        }

        public void setTeaVos(List<TeaVosBean> teaVos) {
            this.teaVos = teaVos;
        }

        public List<StuVosBean> getStuvos() {
            return stuvos;
        }

        public void setStuvos(List<StuVosBean> stuvos) {
            this.stuvos = stuvos;
        }

        /**
         * One record per entry of teaVos; every numeric field is a primitive, so a value never set
         * reads as 0 and cannot be told apart from an explicit 0, unlike the boxed fields of
         * StuVosBean.
         */
        public static class TeaVosBean implements Serializable {

            private String approverUuid;
            /**
             * The time fields are held as long, so values beyond the int range fit; this class
             * fixes no unit or epoch and does no conversion.
             */
            private long initiatorTime;
            private long approverTime;
            private int leaveTypeId;
            private String schoolTermName;
            private String approverName;
            private String schoolYearName;
            private long beginTime;
            private String notThroughComment;
            /**
             * Raw integer flag stored as given; this class assigns no meaning to its values and
             * checks no range.
             */
            private int approverFlag;
            private String approverValue;
            /**
             * Spelled approverleave with a lower-case l, so the property name differs from
             * approverLeave in LeaveListBean.ApprovalsBean; code that copies between the two
             * cannot rely on matching names.
             */
            private int approverleave;
            private String teaCode;
            private String leaveRecordNum;
            private int delFlag;
            private String teaName;
            private String delContent;
            private long endTime;
            private String leaveContent;
            private String leaveTypeValue;
            /**
             * Declared as List<?>, so callers can read elements only as Object and must cast them;
             * StuVosBean types the same field as List<String>.
             */
            private List<?> photos;
            /**
             * An int here, so it defaults to 0; LeaveListBean declares a field of the same name as
             * Object, so values cannot be copied across without a cast or unboxing.
             */
            private int upperlevelFlag;

            public int getUpperlevelFlag() {
                return upperlevelFlag;
            }

            public void setUpperlevelFlag(int upperlevelFlag) {
                this.upperlevelFlag = upperlevelFlag;
            }

            public String getApproverUuid() {
                return approverUuid;
            }

            public void setApproverUuid(String approverUuid) {
                this.approverUuid = approverUuid;
            }

            public long getInitiatorTime() {
                return initiatorTime;
            }

            public void setInitiatorTime(long initiatorTime) {
                this.initiatorTime = initiatorTime;
            }

            public long getApproverTime() {
                return approverTime;
            }

            public void setApproverTime(long approverTime) {
                this.approverTime = approverTime;
            }

            public int getLeaveTypeId() {
                return leaveTypeId;
            }

            public void setLeaveTypeId(int leaveTypeId) {
                this.leaveTypeId = leaveTypeId;
            }

            public String getSchoolTermName() {
                return schoolTermName;
            }

            public void setSchoolTermName(String schoolTermName) {
                this.schoolTermName = schoolTermName;
            }

            public String getApproverName() {
                return approverName;
            }

            public void setApproverName(String approverName) {
                this.approverName = approverName;
            }

            public String getSchoolYearName() {
                return schoolYearName;
            }

            public void setSchoolYearName(String schoolYearName) {
                this.schoolYearName = schoolYearName;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public String getNotThroughComment() {
                return notThroughComment;
            }

            public void setNotThroughComment(String notThroughComment) {
                this.notThroughComment = notThroughComment;
            }

            public int getApproverFlag() {
                return approverFlag;
            }

            public void setApproverFlag(int approverFlag) {
                this.approverFlag = approverFlag;
            }

            public String getApproverValue() {
                return approverValue;
            }

            public void setApproverValue(String approverValue) {
                this.approverValue = approverValue;
            }

            public int getApproverleave() {
                return approverleave;
            }

            public void setApproverleave(int approverleave) {
                this.approverleave = approverleave;
            }

            public String getTeaCode() {
                return teaCode;
            }

            public void setTeaCode(String teaCode) {
                this.teaCode = teaCode;
            }

            public String getLeaveRecordNum() {
                return leaveRecordNum;
            }

            public void setLeaveRecordNum(String leaveRecordNum) {
                this.leaveRecordNum = leaveRecordNum;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public String getTeaName() {
                return teaName;
            }

            public void setTeaName(String teaName) {
                this.teaName = teaName;
            }

            public String getDelContent() {
                return delContent;
            }

            public void setDelContent(String delContent) {
                this.delContent = delContent;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getLeaveContent() {
                return leaveContent;
            }

            public void setLeaveContent(String leaveContent) {
                this.leaveContent = leaveContent;
            }

            public String getLeaveTypeValue() {
                return leaveTypeValue;
            }

            public void setLeaveTypeValue(String leaveTypeValue) {
                this.leaveTypeValue = leaveTypeValue;
            }

            public List<?> getPhotos() {
                return photos;
            }

            /**
             * Accepts a list of any element type, so nothing stops a mix of element types; the
             * stored reference is the caller's own list.
             */
            public void setPhotos(List<?> photos) {
                this.photos = photos;
            }
        }

        /**
         * Parallel record for the stuvos list; it shares most field names with TeaVosBean but has
         * stuCode and stuName in place of teaCode and teaName, has no approverleave or
         * upperlevelFlag, and uses boxed types for three numeric fields.
         */
        public static class StuVosBean implements Serializable {
            /**
             * The time fields stay primitive long even though the flags below are boxed, so an
             * unset time reads 0 rather than null.
             */
            private long approverTime;
            /**
             * Integer rather than int, so an absent value stays null; reading it into an int
             * through auto-unboxing throws NullPointerException when it is null.
             */
            private Integer leaveTypeId;
            private String leaveTypeValue;
            private String leaveContent;
            private long beginTime;
            private long endTime;
            private String approverUuid;
            private String stuCode;
            private long initiatorTime;
            private String schoolTermName;
            private String approverName;
            private String schoolYearName;
            private String notThroughComment;
            /**
             * Short, unlike the int approverFlag in TeaVosBean; it may be null, and comparing two
             * Short values with == compares references, so use equals or unbox after a null check.
             */
            private Short approverFlag;
            private String approverValue;
            private String leaveRecordNum;
            /**
             * Also boxed and null until set; the same null check as for leaveTypeId applies before
             * unboxing.
             */
            private Integer delFlag;
            private String stuName;
            private String delContent;
            private List<String> photos;

            public String getLeaveRecordNum() {
                return leaveRecordNum;
            }

            public void setLeaveRecordNum(String leaveRecordNum) {
                this.leaveRecordNum = leaveRecordNum;
            }

            public Integer getLeaveTypeId() {
                return leaveTypeId;
            }

            public void setLeaveTypeId(Integer leaveTypeId) {
                this.leaveTypeId = leaveTypeId;
            }

            public String getLeaveTypeValue() {
                return leaveTypeValue;
            }

            public void setLeaveTypeValue(String leaveTypeValue) {
                this.leaveTypeValue = leaveTypeValue;
            }

            public String getLeaveContent() {
                return leaveContent;
            }

            public void setLeaveContent(String leaveContent) {
                this.leaveContent = leaveContent;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getSchoolYearName() {
                return schoolYearName;
            }

            public void setSchoolYearName(String schoolYearName) {
                this.schoolYearName = schoolYearName;
            }

            public String getSchoolTermName() {
                return schoolTermName;
            }

            public void setSchoolTermName(String schoolTermName) {
                this.schoolTermName = schoolTermName;
            }

            public String getStuCode() {
                return stuCode;
            }

            public void setStuCode(String stuCode) {
                this.stuCode = stuCode;
            }

            public String getStuName() {
                return stuName;
            }

            public void setStuName(String stuName) {
                this.stuName = stuName;
            }



            public long getInitiatorTime() {
                return initiatorTime;
            }

            public void setInitiatorTime(long initiatorTime) {
                this.initiatorTime = initiatorTime;
            }

            public String getApproverUuid() {
                return approverUuid;
            }

            public void setApproverUuid(String approverUuid) {
                this.approverUuid = approverUuid;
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

            public Short getApproverFlag() {
                return approverFlag;
            }

            public void setApproverFlag(Short approverFlag) {
                this.approverFlag = approverFlag;
            }

            public String getApproverValue() {
                return approverValue;
            }

            public void setApproverValue(String approverValue) {
                this.approverValue = approverValue;
            }

            public String getNotThroughComment() {
                return notThroughComment;
            }

            public void setNotThroughComment(String notThroughComment) {
                this.notThroughComment = notThroughComment;
            }

            public List<String> getPhotos() {
                return photos;
            }

            /**
             * The only strongly typed photos list in this class tree; this setter accepts only
             * List<String>, so code holding a List<?> cannot pass it in without an unchecked cast.
             */
            public void setPhotos(List<String> photos) {
                this.photos = photos;
            }

            public Integer getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(Integer delFlag) {
                this.delFlag = delFlag;
            }
            public String getDelContent() {
                return delContent;
            }
            public void setDelContent(String delContent) {
                this.delContent = delContent;
            }
        }


    }
}
