/*
 * Holds one school contact's id, name, phone and comment as read-only values, plus sortLetters,
 * the only settable field.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class ContactSchoolItem implements Serializable {
	private int contactId;
	private String contactName;
	private String contactTel;
	private String contactComment;
	/**
	 * This starts null and must be assigned after the object is built; nothing here derives it
	 * from contactName.
	 */
	private String sortLetters;

	public int getContactId() {
		return contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactTel() {
		return contactTel;
	}

	public String getContactComment() {
		return contactComment;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
