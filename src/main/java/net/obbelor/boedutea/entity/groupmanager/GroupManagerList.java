/*
 * Wraps the list of GroupManagerListItem entries that ResultGroupManagerList returns as its
 * payload; the setter keeps the caller's list reference rather than copying it.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;
import java.util.List;

/**
* 班级数据实体，即相应
* 
* 
*/
public class GroupManagerList implements Serializable{
	private List<GroupManagerListItem> chatGroups;

	public List<GroupManagerListItem> getChatGroups() {
		return chatGroups;
	}

	public void setChatGroups(List<GroupManagerListItem> chatGroups) {
		this.chatGroups = chatGroups;
	}
}
