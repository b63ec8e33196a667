/*
 * Describes one homework item as listed: id, course, title, attachment, content, draft and enable
 * flags, creator, time, publish state, send target and read state. Identity rests only on hwid:
 * equals compares hwid values and hashCode returns hwid, so two items with the same id match in
 * sets and maps even when every other field differs. toString prints every field except the three
 * attachment fields.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class JTZYItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sole input to equals and hashCode; it defaults to 0, so items whose id was never set all
	 * compare equal to each other.
	 */
	private int hwid;// 作业ID
	private String hwcourse;// 是科目
	private String hwtitle;// 作业标题
	private String hwfile;// 作业附件名字
	private String hwcomment;// 作业内容
	/**
	 * The draft and enable flags are strings, not booleans, so callers compare text values;
	 * nothing here limits what is stored.
	 */
	private String isdraft;// 是不是草案
	private String isable;
	private String creater;
	private String createtime;// 布置时间
	private String hwcoursename;// 科目名
	private String sendstate;// 是否发布
	private String sendid;
	private String sendObjectName;// 发送对象
	private int readFlag;// 读取的状态,0为未读，1为已读

	/**
	 * These send-target fields share names, apart from case, with fields of JTZYSendParam.
	 */
	private String sendType;
	private String sendObjectType;
	private String groupType;
	private String objectID;
	private String selectClass;
	private String realName;

	/**
	 * attachPath, fileType and attachName are left out of toString, so logged output does not show
	 * them.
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

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	/**
	 * Casts the argument straight to JTZYItem and compares only hwid; no other field plays any
	 * part.
	 */
	@Override
	public boolean equals(Object o) {
		JTZYItem item = (JTZYItem) o;
		return this.hwid == item.getHwid();
	}

	/**
	 * Returns hwid itself, in step with equals so equal items hash alike; for example hwid 42
	 * hashes to 42.
	 */
	@Override
	public int hashCode() {
		return hwid;
	}

	public int getHwid() {
		return hwid;
	}

	public void setHwid(int hwid) {
		this.hwid = hwid;
	}

	public String getHwcourse() {
		return hwcourse;
	}

	public void setHwcourse(String hwcourse) {
		this.hwcourse = hwcourse;
	}

	public String getHwtitle() {
		return hwtitle;
	}

	public void setHwtitle(String hwtitle) {
		this.hwtitle = hwtitle;
	}

	public String getHwfile() {
		return hwfile;
	}

	public void setHwfile(String hwfile) {
		this.hwfile = hwfile;
	}

	public String getHwcomment() {
		return hwcomment;
	}

	public void setHwcomment(String hwcomment) {
		this.hwcomment = hwcomment;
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

	public String getHwcoursename() {
		return hwcoursename;
	}

	public void setHwcoursename(String hwcoursename) {
		this.hwcoursename = hwcoursename;
	}

	public String getSendstate() {
		return sendstate;
	}

	public void setSendstate(String sendstate) {
		this.sendstate = sendstate;
	}

	public String getSendid() {
		return sendid;
	}

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getSendObjectName() {
		return sendObjectName;
	}

	public void setSendObjectName(String sendObjectName) {
		this.sendObjectName = sendObjectName;
	}

	/**
	 * Builds a one-line dump in a fixed order starting with hwid; realName and readFlag come after
	 * sendObjectName, before the send-target fields.
	 */
	@Override
	public String toString() {
		return "JTZYItem [hwid=" + hwid + ", hwcourse=" + hwcourse + ", hwtitle=" + hwtitle + ", hwfile=" + hwfile
				+ ", hwcomment=" + hwcomment + ", isdraft=" + isdraft + ", isable=" + isable + ", creater=" + creater
				+ ", createtime=" + createtime + ", hwcoursename=" + hwcoursename + ", sendstate=" + sendstate
				+ ", sendid=" + sendid + ", sendObjectName=" + sendObjectName + ", realName=" + realName + ", readFlag="
				+ readFlag + ", sendType=" + sendType + ", sendObjectType=" + sendObjectType + ", groupType=" + groupType
				+ ", objectID=" + objectID + ", selectClass=" + selectClass + "]";
	}

	/**
	 * Static accessor for the serialization version constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
