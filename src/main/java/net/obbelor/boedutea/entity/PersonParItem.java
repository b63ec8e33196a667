/*
 * Read-only login id and real name of one person, plus a select flag that starts false and changes
 * only through setSelect.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class PersonParItem implements Serializable {
	private String loginID;
	private String realName;
	private boolean select;

	public String getLoginID() {
		return loginID;
	}

	public String getRealName() {
		return realName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
