/*
 * A serializable holder for the fields of one leave submission: times, content, type text and id,
 * organisation, term, year, and teacher code and name. Each member is a plain field with a getter
 * and setter, with no checks.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;

public class SubmitBean implements Serializable {
    /**
     * Begin and end times are strings, so nothing here checks their format or that the end falls
     * after the begin.
     */
    private String beginTime;
    private String endTime;
    private String leaveContent;
    /**
     * The type is held twice, as text here and as leaveTypeId. Nothing keeps the two in agreement,
     * so whoever fills the bean sets both from the same type entry.
     */
    private String leaveTypeValue;
    private String orgUuid;
    private String schoolTermName;
    private String schoolYearName;
    private String teaCode;
    private String teaName;
    /**
     * Boxed, so it can stay null when no type is set; unboxing it while null throws.
     */
    private Integer leaveTypeId;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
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

    public String getOrgUuid() {
        return orgUuid;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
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

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(Integer leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }
}
