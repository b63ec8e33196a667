/*
 * Serializable carrier for a single string, msgids, set and read through one getter and setter
 * pair.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class TZGGItemDelAndCancelParam implements Serializable{
	private String msgids;

	public String getMsgids() {
		return msgids;
	}

	public void setMsgids(String msgids) {
		this.msgids = msgids;
	}
	
}
