/*
 * Describes one chat contact in a class list: class code and name, real name, teacher type,
 * subject, portrait, chat id, unread count, a header and type, and the letters used to sort the
 * side bar. The chat id drives identity: hashCode is built from it, a constructor can set it
 * alone, and toString falls back to it when no real name is set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

import net.obbelor.boedutea.function.easemob.entity.EMUser;

public class JXGTParentItem implements Serializable {

	private String classcode;
	private String classname;
	private String realName;
	private String teacherType;
	/**
	 * Starts at 0 and changes only through its setter.
	 */
	private int unreadMsgCount;
	private String header;
	private String type;
	/**
	 * hashCode calls hashCode on chatID directly, so chatID must be non-null before an item goes
	 * into a hash-based collection.
	 */
	private String chatID;
	// 头像
	private String portrait;
	// 侧边栏 排序
	private String sortLetters; // 显示数据拼音的首字母
	private String subjectName;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getChatID() {
		return chatID;
	}

	public void setChatID(String chatID) {
		this.chatID = chatID;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getTeacherType() {
		return teacherType;
	}

	public void setTeacherType(String teacherType) {
		this.teacherType = teacherType;
	}

	public JXGTParentItem() {
	}

	/**
	 * Builds an item known only by its chat id, leaving every other field null or 0.
	 */
	public JXGTParentItem(String chatID) {
		this.chatID = chatID;
	}

	/**
	 * Multiplies the chat id's String hash by 17, with normal int wraparound; a chat id whose hash
	 * is 3 gives 51.
	 */
	@Override
	public int hashCode() {
		return getChatID().hashCode() * 17;
	}

	/**
	 * Returns false for null and for any argument that is not an EMUser.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof EMUser) {
			return getChatID().equals(((JXGTParentItem) o).getChatID());
		}
		return false;
	}

	/**
	 * Prefers realName for display and returns chatID only when realName is null; an empty
	 * realName is still returned as it is.
	 */
	@Override
	public String toString() {
		if (realName == null) {
			return chatID;
		} else {
			return realName;
		}
	}

}
