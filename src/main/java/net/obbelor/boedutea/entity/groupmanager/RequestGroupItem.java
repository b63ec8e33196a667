/*
 * Pairs a user chat code with a chat group code in one serializable object.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;

/**
* 讨论组隐蔽消息
* 
* 
*/
public class RequestGroupItem implements Serializable{
	/**
	 * Both fields are plain references that stay null until their setters run, and nothing checks
	 * them.
	 */
	private String userChatCode;

	private String chatGroupCode;

	public String getUserChatCode() {
		return userChatCode;
	}

	public void setUserChatCode(String userChatCode) {
		this.userChatCode = userChatCode;
	}

	public String getChatGroupCode() {
		return chatGroupCode;
	}

	public void setChatGroupCode(String chatGroupCode) {
		this.chatGroupCode = chatGroupCode;
	}
	
	

}
