/*
 * Serializable record of one repair report: place, fault description, emergency level, status,
 * type, the reporter and required contact, and the report and modification times. It holds only
 * accessors, with no parsing or checks. The status and emergency level therefore stay as whatever
 * text was set, including null. Its fields match the report part of MyRepairList, which adds
 * worker, completion and evaluation data and display helpers that parse these same text codes.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class ReportRecordVO implements Serializable {
    /**
     * Kept fixed so that added or removed fields do not, by themselves, make older serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stored separately from placeId. Both are ints that start at 0 until set.
     */
    private int commonlyUsedPlaceId;
    private String creatorUuid;
    /**
     * Kept as text. Nothing here parses it, whereas MyRepairList parses its own copy as an integer
     * with "1" and "2" as the known levels.
     */
    private String emergencyLevel;
    private String faultDescription;
    private int id;
    private String maintenanceNo;
    private String matchedOrgUuid;
    /**
     * A long that starts at 0. MyRepairList formats its counterpart as milliseconds since the
     * epoch.
     */
    private long modifyTime;
    private int placeId;
    private String placeName;
    private String placeNameComplete;
    private String reportName;
    /**
     * Same handling as modifyTime: 0 until set, with its counterpart in MyRepairList read as
     * milliseconds.
     */
    private long reportTime;
    private String requiredName;
    private String requiredTelephone;
    /**
     * Any text is accepted here. A value moved into MyRepairList must be a decimal integer string,
     * or that class's status helpers throw NumberFormatException.
     */
    private String status;
    private int typeId;
    private String typeName;

    public int getCommonlyUsedPlaceId() {
        return commonlyUsedPlaceId;
    }

    public void setCommonlyUsedPlaceId(int commonlyUsedPlaceId) {
        this.commonlyUsedPlaceId = commonlyUsedPlaceId;
    }

    public String getCreatorUuid() {
        return creatorUuid;
    }

    public void setCreatorUuid(String creatorUuid) {
        this.creatorUuid = creatorUuid;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaintenanceNo() {
        return maintenanceNo;
    }

    public void setMaintenanceNo(String maintenanceNo) {
        this.maintenanceNo = maintenanceNo;
    }

    public String getMatchedOrgUuid() {
        return matchedOrgUuid;
    }

    public void setMatchedOrgUuid(String matchedOrgUuid) {
        this.matchedOrgUuid = matchedOrgUuid;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceNameComplete() {
        return placeNameComplete;
    }

    public void setPlaceNameComplete(String placeNameComplete) {
        this.placeNameComplete = placeNameComplete;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getRequiredName() {
        return requiredName;
    }

    public void setRequiredName(String requiredName) {
        this.requiredName = requiredName;
    }

    public String getRequiredTelephone() {
        return requiredTelephone;
    }

    public void setRequiredTelephone(String requiredTelephone) {
        this.requiredTelephone = requiredTelephone;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the value unchanged, with no range or format check.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
