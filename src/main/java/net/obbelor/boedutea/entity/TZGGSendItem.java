/*
 * Serializable record of a notice and its sending details: ids, type, title, content, file and
 * attachment fields, creator, creation time, draft, send and read flags, and the target-selection
 * codes documented on their fields. Most members are plain accessors. The two with behavior are
 * equals, which treats items as equal when their msgID values match, and toString, which prints
 * the fields and then the same values again through their getters. Numeric flags use int, while
 * the selection codes use String.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class TZGGSendItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The only value equals compares; it defaults to 0, so two items that never had it set compare
	 * equal.
	 */
	private int msgID;
	private String noticeType;
	private String noticeTitle;
	private String noticeFile;
	private String sendID;
	private String isable;
	private String creater;
	private String createTime;
	private String noticeContent;
	/**
	 * Like the other int flags, this starts at 0 on construction until a setter changes it.
	 */
	private int isDraft;
	private int sendState;
	private String sendObjectName;
	private String realName;
	private int readFlag;
	private String attachName;
	private String attachPath;
	private String fileType;

	/**
	 * 用户身份,1:发教师，2：发学生。
	 */
	private String sendType;
	/**
	 * 发布对象,1:全部教师，2：按老师组选教师。3：按班级对象来选择老师 4:管理员
	 */
	private String sendObjectType;
	/**
	 * 教师组结构类型 1：行政组 2：教学组 3：教研组/备课组
	 */
	private String groupType;
	/**
	 * 发布对象ID(组织,班级)
	 */
	private String objectID;
	/**
	 * 1:所有班级 2：按组织结构来选择班级发布 3：按某个班发布
	 */
	private String selectClass;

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

	public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeFile() {
		return noticeFile;
	}

	public void setNoticeFile(String noticeFile) {
		this.noticeFile = noticeFile;
	}

	public String getSendID() {
		return sendID;
	}

	public void setSendID(String sendID) {
		this.sendID = sendID;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public int getIsDraft() {
		return isDraft;
	}

	public void setIsDraft(int isDraft) {
		this.isDraft = isDraft;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public String getSendObjectName() {
		return sendObjectName;
	}

	public void setSendObjectName(String sendObjectName) {
		this.sendObjectName = sendObjectName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	/**
	 * Static accessor for the serialization version constant, returning 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Only msgID takes part: two items with msgID 7 are equal even if their titles or contents
	 * differ, so collection methods such as List.contains or List.remove match on msgID alone. The
	 * argument is cast to TZGGSendItem before comparing, so callers must pass an instance of that
	 * type.
	 */
	@Override
	public boolean equals(Object obj) {
		TZGGSendItem tz = (TZGGSendItem) obj;
		return this.msgID == tz.getMsgID();
	}

	/**
	 * Builds one line listing most fields directly, then the same values again through their
	 * getters, then the runtime class, hashCode() and Object's own toString. attachName,
	 * attachPath and fileType appear in neither part.
	 */
	@Override
	public String toString() {
		return "TZGGSendItem [msgID=" + msgID + ", noticeType=" + noticeType + ", noticeTitle=" + noticeTitle
				+ ", noticeFile=" + noticeFile + ", sendID=" + sendID + ", isable=" + isable + ", creater=" + creater
				+ ", createTime=" + createTime + ", noticeContent=" + noticeContent + ", isDraft=" + isDraft
				+ ", sendState=" + sendState + ", sendObjectName=" + sendObjectName + ", realName=" + realName
				+ ", readFlag=" + readFlag + ", sendType=" + sendType
				+ ", sendObjectType=" + sendObjectType + ", groupType=" + groupType + ", objectID=" + objectID
				+ ", selectClass=" + selectClass + ", getSendType()=" + getSendType() + ", getSendObjectType()="
				+ getSendObjectType() + ", getGroupType()=" + getGroupType() + ", getObjectID()=" + getObjectID()
				+ ", getSelectClass()=" + getSelectClass() + ", getMsgID()=" + getMsgID() + ", getNoticeType()="
				+ getNoticeType() + ", getNoticeTitle()=" + getNoticeTitle() + ", getNoticeFile()=" + getNoticeFile()
				+ ", getSendID()=" + getSendID() + ", getIsable()=" + getIsable() + ", getCreater()=" + getCreater()
				+ ", getCreateTime()=" + getCreateTime() + ", getNoticeContent()=" + getNoticeContent()
				+ ", getIsDraft()=" + getIsDraft() + ", getSendState()=" + getSendState() + ", getSendObjectName()="
				+ getSendObjectName() + ", getRealName()=" + getRealName() + ", getReadFlag()=" + getReadFlag()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}




}
