/*
 * Describes one answer record as listed: an int answer id, title, attachment and comment, the send
 * id, draft and enable flags, creator and time, send state, send time and display names, then
 * send-target and attachment fields that match JTZYItem's by name. Every accessor passes values
 * straight through. There is no equals, hashCode or toString, so two records with the same
 * answerid stay distinct objects in sets and maps.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KSDAItem implements Serializable {

	/**
	 * Stored as an int, while KSDAItem1 keeps answerid as a String, so moving ids between the two
	 * needs conversion.
	 */
	private int answerid;// 答案Id
	private String answertitle;
	/**
	 * A separate field from the attachPath, fileType and attachName group below; the class does
	 * not link them.
	 */
	private String answerattach;
	private String answercomment;
	private String sendid;// 问卷Id
	/**
	 * The draft and enable flags are strings; no values are enforced.
	 */
	private String isdraft;// 是不是草案
	private String isable;
	private String creater;
	private String createtime;

	/**
	 * sendstate and sendstatename are set on their own, so the class does not keep a state and its
	 * name in step; callers must set both.
	 */
	private String sendstate;// 是否发送
	private String senddatetime;// 发送时间
	private String sendstatename;// 状态名
	private String sendTypeName;// 发送名
	private String sendObjectName;// 发送目标名

	/**
	 * sendType is likewise independent of sendTypeName; changing one does not change the other.
	 */
	private String sendType;
	private String sendObjectType;
	private String groupType;
	private String objectID;
	private String selectClass;
	private String realName;
	/**
	 * These three attachment fields repeat, name for name, the ones in JTZYItem.
	 */
	private String attachPath;// 源
	private String fileType;
	private String attachName;// 重命名

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getAttachPath() {
		return attachPath;
	}

	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getSendObjectType() {
		return sendObjectType;
	}

	public void setSendObjectType(String sendObjectType) {
		this.sendObjectType = sendObjectType;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getSelectClass() {
		return selectClass;
	}

	public void setSelectClass(String selectClass) {
		this.selectClass = selectClass;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Returns 0 when never set, because answerid is a primitive int.
	 */
	public int getAnswerid() {
		return answerid;
	}

	public void setAnswerid(int answerid) {
		this.answerid = answerid;
	}

	public String getAnswertitle() {
		return answertitle;
	}

	public void setAnswertitle(String answertitle) {
		this.answertitle = answertitle;
	}

	public String getAnswerattach() {
		return answerattach;
	}

	public void setAnswerattach(String answerattach) {
		this.answerattach = answerattach;
	}

	public String getAnswercomment() {
		return answercomment;
	}

	public void setAnswercomment(String answercomment) {
		this.answercomment = answercomment;
	}

	public String getSendid() {
		return sendid;
	}

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

	public String getIsable() {
		return isable;
	}

	public void setIsable(String isable) {
		this.isable = isable;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSendstate() {
		return sendstate;
	}

	public void setSendstate(String sendstate) {
		this.sendstate = sendstate;
	}

	public String getSenddatetime() {
		return senddatetime;
	}

	public void setSenddatetime(String senddatetime) {
		this.senddatetime = senddatetime;
	}

	public String getSendstatename() {
		return sendstatename;
	}

	public void setSendstatename(String sendstatename) {
		this.sendstatename = sendstatename;
	}

	public String getSendTypeName() {
		return sendTypeName;
	}

	public void setSendTypeName(String sendTypeName) {
		this.sendTypeName = sendTypeName;
	}

	public String getSendObjectName() {
		return sendObjectName;
	}

	public void setSendObjectName(String sendObjectName) {
		this.sendObjectName = sendObjectName;
	}
}
