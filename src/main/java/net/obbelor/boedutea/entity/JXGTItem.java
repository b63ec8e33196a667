/*
 * Groups one class, by code and full name, with its list of JXGTParentItem chat contacts. The list
 * is stored by reference and stays null until setChatFriendList is called.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class JXGTItem implements Serializable {

	private String classCode;
	private String classFullName;

	/**
	 * Each entry also carries its own class code and name, so the same class data can appear at
	 * both levels.
	 */
	private List<JXGTParentItem> chatFriendList;

	public String getClassCode() {
		return classCode;
	}
	
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassFullName() {
		return classFullName;
	}

	public void setClassFullName(String classFullName) {
		this.classFullName = classFullName;
	}

	public List<JXGTParentItem> getChatFriendList() {
		return chatFriendList;
	}

	public void setChatFriendList(List<JXGTParentItem> chatFriendList) {
		this.chatFriendList = chatFriendList;
	}

}
