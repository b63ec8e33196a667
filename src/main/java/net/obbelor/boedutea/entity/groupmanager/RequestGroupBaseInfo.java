/*
 * Holds a single chat group code as the input for fetching a group's base data, null until set.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;

/**
* 获取讨论组基础数据接口
* 
* 
*/
public class RequestGroupBaseInfo implements Serializable{
	private String chatGroupCode;

	public String getChatGroupCode() {
		return chatGroupCode;
	}

	public void setChatGroupCode(String chatGroupCode) {
		this.chatGroupCode = chatGroupCode;
	} 
	
	
}
