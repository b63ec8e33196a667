/*
 * Request parameters held as Strings: a sender user type and a sugid, which is an int in CMHCItem1
 * and AdviceItem and must be converted.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class CMHCRequestItem implements Serializable {
	private String sendUserType;
	private String sugid;
	
	public String getSendUserType() {
		return sendUserType;
	}
	public void setSendUserType(String sendUserType) {
		this.sendUserType = sendUserType;
	}
	public String getSugid() {
		return sugid;
	}
	public void setSugid(String sugid) {
		this.sugid = sugid;
	}
}
