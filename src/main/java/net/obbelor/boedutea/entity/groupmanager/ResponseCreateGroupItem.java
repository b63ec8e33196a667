/*
 * Describes one entry of RespouseCreateGroup's list: a chat group id, a progress integer and a
 * list of usernames reported as errors.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;
import java.util.List;

public class ResponseCreateGroupItem implements Serializable{
	private List<String> listErrorUsernames;
	
	private String chatGroupId;

	/**
	 * Primitive int, so it reads 0 when never set, unlike the two reference fields, which read
	 * null.
	 */
	private int progress;

	public List<String> getListErrorUsernames() {
		return listErrorUsernames;
	}

	public void setListErrorUsernames(List<String> listErrorUsernames) {
		this.listErrorUsernames = listErrorUsernames;
	}

	public String getChatGroupId() {
		return chatGroupId;
	}

	public void setChatGroupId(String chatGroupId) {
		this.chatGroupId = chatGroupId;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	} 
	
	
}
