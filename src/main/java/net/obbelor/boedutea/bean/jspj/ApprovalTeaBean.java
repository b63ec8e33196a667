/*
 * Mutable record of a teacher's leave request and its approval: approver details, flags and times,
 * leave type and content, school year and term, the teacher's code and name, and a list of photos.
 * Every field has a plain getter and setter with no checks, so values are stored exactly as given
 * and stay 0 or null until set. Time fields are kept as long values, and this class applies no
 * unit or conversion to them.
 */
package net.obbelor.boedutea.bean.jspj;

import java.util.List;

public class ApprovalTeaBean {

    /**
     * Approval state held as a bare int; the class defines no constants for it, so its codes come
     * from whoever fills the bean.
     */
    private int approverFlag;
    private String approverName;
    /**
     * Time kept as a long exactly as set; no unit is fixed here.
     */
    private long approverTime;
    private String approverUuid;
    private String approverValue;
    /**
     * An int, unlike the String personLeave in ApprovalBean; it is read and written through
     * getApproverleave and setApproverleave.
     */
    private int approverleave;
    /**
     * beginTime and endTime are set independently, and nothing here checks that the begin value is
     * below the end value.
     */
    private long beginTime;
    private String delContent;
    /**
     * Deletion flag as a bare int, stored next to delContent with no link enforced between them.
     */
    private int delFlag;
    private long endTime;
    private long initiatorTime;
    private String leaveContent;
    private String leaveRecordNum;
    /**
     * leaveTypeId and leaveTypeValue have separate setters, so nothing keeps the id and its text
     * in step.
     */
    private int leaveTypeId;
    private String leaveTypeValue;
    /**
     * Free text stored as given; nothing here ties it to approverFlag.
     */
    private String notThroughComment;
    private String schoolTermName;
    private String schoolYearName;
    private String teaCode;
    private String teaName;
    /**
     * Wildcard list with no declared element type, so readers must cast each element; it stays
     * null until setPhotos is called.
     */
    private List<?> photos;

    public int getApproverFlag() {
        return approverFlag;
    }

    public void setApproverFlag(int approverFlag) {
        this.approverFlag = approverFlag;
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

    public int getApproverleave() {
        return approverleave;
    }

    public void setApproverleave(int approverleave) {
        this.approverleave = approverleave;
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

    public String getNotThroughComment() {
        return notThroughComment;
    }

    public void setNotThroughComment(String notThroughComment) {
        this.notThroughComment = notThroughComment;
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

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show through
     * this bean.
     */
    public List<?> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that list show up here.
     */
    public void setPhotos(List<?> photos) {
        this.photos = photos;
    }
}
