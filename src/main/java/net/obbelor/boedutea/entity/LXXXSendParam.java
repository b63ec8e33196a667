/*
 * Collects contact fields (id, name, phone, comment, a read flag and a school code) through
 * setters only. Because there are no getters, the values leave the object only through
 * serialization or reflection on its fields.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class LXXXSendParam implements Serializable {
	private String contactId;
	private String contactname;
	private String contacttel;
	private String contactcomment;
	/**
	 * isRead and contactId are strings rather than a boolean or an int, so the value format is up
	 * to the caller.
	 */
	private String isRead;
	private String schoolcode;

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setContactname(String contactname) {
		this.contactname = contactname;
	}

	public void setContacttel(String contacttel) {
		this.contacttel = contacttel;
	}

	public void setContactcomment(String contactcomment) {
		this.contactcomment = contactcomment;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}
}
