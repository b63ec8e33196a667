/*
 * Serializable record of one repair work order, with plain accessors plus display helpers derived
 * from its fields. Status and emergency level are kept as text and parsed with Integer.parseInt on
 * every helper call. A null or non-numeric value therefore throws NumberFormatException instead of
 * reaching the default branch. getStatusDesc maps the status to a label and an Android color int,
 * while getDetailTitle and getTitle give two wordings for the same set of status codes. The time
 * helpers turn the long fields into "yyyy-MM-dd HH:mm:ss" text, building a new formatter on each
 * call.
 */
package net.obbelor.boedutea.repair;

import android.graphics.Color;

import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class MyRepairList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String detailAddress;//详细地址
	private int commonlyUsedPlaceId;
	private String creatorUuid;
	private String emergencyLevel;
	private String faultDescription;
	private int id;
	private String maintenanceNo;
	private String matchedOrgUuid;
	private int placeId;
	private String placeName;
	private String placeNameComplete;
	private String reportName;
	/**
	 * A long handed straight to the Date constructor by getReportTimeDesc, so it is read as
	 * milliseconds since the epoch.
	 */
	private long reportTime;
	private String requiredName;
	private String requiredTelephone;
	/**
	 * Holds a decimal integer as text. getStatusDesc, getDetailTitle and getTitle all parse it, so
	 * it must be set to a numeric string before any of them is called.
	 */
	private String status;
	private int typeId;
	private String typeName;
	/**
	 * Starts at 0 until set. Left at 0, getCompleteTimeDesc formats the epoch instant in the
	 * device's default time zone.
	 */
	private long completeTime;
	private String evaluation;
	private int evaluationLevel;
	private long modifyTime;
	private long receviceTime;
	private String workerAdvice;
	private String workerName;
	private String workerTelephone;
	private String workerUuid;
	/**
	 * Boxed Boolean, so it starts as null rather than false.
	 */
	private Boolean isSelect;

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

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

	public long getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(long completeTime) {
		this.completeTime = completeTime;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public int getEvaluationLevel() {
		return evaluationLevel;
	}

	public void setEvaluationLevel(int evaluationLevel) {
		this.evaluationLevel = evaluationLevel;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public long getReceviceTime() {
		return receviceTime;
	}

	public void setReceviceTime(long receviceTime) {
		this.receviceTime = receviceTime;
	}

	public String getWorkerAdvice() {
		return workerAdvice;
	}

	public void setWorkerAdvice(String workerAdvice) {
		this.workerAdvice = workerAdvice;
	}

	public String getWorkerName() {
		return workerName;
	}

	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}

	public String getWorkerTelephone() {
		return workerTelephone;
	}

	public void setWorkerTelephone(String workerTelephone) {
		this.workerTelephone = workerTelephone;
	}

	public String getWorkerUuid() {
		return workerUuid;
	}

	public void setWorkerUuid(String workerUuid) {
		this.workerUuid = workerUuid;
	}

	//工单状态描述
	public Map<String, Object> getStatusDesc() {
		// Every branch below assigns both title and color, which is what lets the compiler accept
		// their use after the switch.
		String title;//状态文字描述
		int color;//状态颜色
		// The map's "title" entry is a String and its "color" entry is an autoboxed Integer, so
		// callers must cast each value to its type.
		Map<String, Object> map = new HashMap<>();
		// For example, a status of "3" parses to 3 and selects the third case. A status of "7"
		// falls to default and gives black with the unknown label.
		switch (Integer.parseInt(this.getStatus())) {
			// Codes 0, 4 and any value outside 0–6 all give the same black unknown-status result.
			case 0:
				title = "未知状态";
				color = Color.BLACK;
				break;
			case 1:
				title = "未接受";
				// Color.parseColor turns the "#RRGGBB" text into an int on every call and accepts
				// either letter case.
				color = Color.parseColor("#2BC653");
				break;
			case 2:
				title = "已接受";
				color = Color.parseColor("#ed8845");//ed8845
				break;
			case 3:
				title = "维修结束";
				color = Color.parseColor("#ED8844");
				break;
			case 4:
				title = "未知状态";
				color = Color.BLACK;
				break;
			case 5:
				title = "已完成";
				color = Color.parseColor("#F8BBBB");//f8bbbb
				break;
			case 6:
				title = "已评价";
				color = Color.parseColor("#EE9156");//ee9156
				break;
			default:
				title = "未知状态";
				color = Color.BLACK;
				break;
		}
		// A new map is built for each call, so callers may change it without affecting later
		// results.
		map.put("title", title);
		map.put("color", color);
		return map;
	}

	//报修级别
	public String getEmergencyLevelDesc() {
		String emergencyLevelDesc;
		// "1" maps to the ordinary level and "2" to the urgent level. Any other number gives the
		// unknown label, and null or non-numeric text throws NumberFormatException.
		switch (Integer.parseInt(this.getEmergencyLevel())) {
			case 1:
				emergencyLevelDesc = "一般";
				break;
			case 2:
				emergencyLevelDesc = "紧急";
				break;
			default:
				emergencyLevelDesc = "未知状态";
				break;
		}
		return emergencyLevelDesc;
	}

	//报修时间解析为日期对象
	public String getReportTimeDesc() {
		// java.sql.Date wraps the full millisecond value, and SimpleDateFormat formats from that
		// value, so the hours, minutes and seconds still appear in the result.
		Date date = new Date(this.getReportTime());
		// A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
		// It uses the default locale and time zone, so a value of 0 in UTC yields "1970-01-01
		// 00:00:00".
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);//这里指定格式
	}

	//完成时间解析为日期对象
	public String getCompleteTimeDesc() {
		Date date = new Date(this.getCompleteTime());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);//这里指定格式
	}

	//接受时间解析为日期对象
	public String getReceviceTimeDesc() {
		Date date = new Date(this.getReceviceTime());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);//这里指定格式
	}

	//维修时间解析为日期对象
	public String getModifyTimeDesc() {
		Date date = new Date(this.getModifyTime());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);//这里指定格式
	}

	//工单详情标题描述
	public String getDetailTitle() {
		// Uses the same status codes as getStatusDesc but returns a full sentence addressed to the
		// reporter. Codes 5 and 6 get different texts here.
		String title;
		switch (Integer.parseInt(this.getStatus())) {
			case 0:
				title = "未知状态";
				break;
			case 1:
				title = "师傅暂未接受，请等待。";
				break;
			case 2:
				title = "维修进行中...";
				break;
			case 3:
				title = "师傅已维修完，请确认完成。";
				break;
			case 4:
				title = "未知状态";
				break;
			case 5:
				title = "工单已完成，请评价。";
				break;
			case 6:
				title = "工单已完成。";
				break;
			default:
				title = "未知状态";
				break;
		}
		return title;
	}

	/**
	 * Parses the status the same way as getDetailTitle but returns a neutral wording. Codes 5 and
	 * 6 share one text, and 0, 4 and unlisted codes return the unknown label.
	 */
	public String getTitle() {
		String title;
		switch (Integer.parseInt(this.getStatus())) {
			case 0:
				title = "未知状态";
				break;
			case 1:
				title = "工单暂未接受。";
				break;
			case 2:
				title = "维修进行中...";
				break;
			case 3:
				title = "师傅已维修完，等待报修人确认。";
				break;
			case 4:
				title = "未知状态";
				break;
			case 5:
				title = "工单已确认完成。";
				break;
			case 6:
				title = "工单已确认完成。";
				break;
			default:
				title = "未知状态";
				break;
		}
		return title;
	}


}
