/*
 * Describes one chat group with its name, creator, comment, picture address, a member count and a
 * member list, all with plain accessors. The count is stored apart from the list, and no code here
 * keeps the two in step.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.entity.RequestFSDXListItem;

/**
 * One chat group with its members (GroupManagerDetail.mobileChatGroupAndMembers): the first
 * chatGroupUserCount members of the list are the group's own.
 */
public class GroupManagerDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chatGroupName;
	private String creater;
	private String comment;
	private String picUrl;
	/**
	 * For example, with a count of 3 and a list of 5 entries, entries 0 to 2 are the group's own
	 * members, while entries 3 and 4 lie past the count.
	 */
	private int chatGroupUserCount;
	private List<RequestFSDXListItem> mobileChatGroupMemberList;

	public String getChatGroupName() {
		return chatGroupName;
	}

	public void setChatGroupName(String chatGroupName) {
		this.chatGroupName = chatGroupName;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getChatGroupUserCount() {
		return chatGroupUserCount;
	}

	public void setChatGroupUserCount(int chatGroupUserCount) {
		this.chatGroupUserCount = chatGroupUserCount;
	}

	/**
	 * Returns the list reference itself, not a copy.
	 */
	public List<RequestFSDXListItem> getMobileChatGroupMemberList() {
		return mobileChatGroupMemberList;
	}

	public void setMobileChatGroupMemberList(List<RequestFSDXListItem> mobileChatGroupMemberList) {
		this.mobileChatGroupMemberList = mobileChatGroupMemberList;
	}
}
