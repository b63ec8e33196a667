/*
 * Holds one contact with a name, mobile phone and portrait as read-only strings. sortLetters is
 * the only field with a setter, so it can be assigned after the other fields are filled.
 */
package net.obbelor.boedutea.entity.parentbook;

import java.io.Serializable;

public class ParentBookItem implements Serializable {
	private String realName;
	private String mobilePhone;
	private String portrait;
	private String sortLetters;

	public String getRealName() {
		return realName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
