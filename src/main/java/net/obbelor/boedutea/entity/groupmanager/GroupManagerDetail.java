/*
 * Serializable holder for one GroupManagerDetailItem and the payload type of
 * ResultGroupManagerDetail; it declares no serialVersionUID, so Java computes one from the class
 * shape.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;

public class GroupManagerDetail implements Serializable {
	private GroupManagerDetailItem mobileChatGroupAndMembers;

	public GroupManagerDetailItem getMobileChatGroupAndMembers() {
		return mobileChatGroupAndMembers;
	}

	public void setMobileChatGroupAndMembers(
			GroupManagerDetailItem mobileChatGroupAndMembers) {
		this.mobileChatGroupAndMembers = mobileChatGroupAndMembers;
	} 
	
	
}
