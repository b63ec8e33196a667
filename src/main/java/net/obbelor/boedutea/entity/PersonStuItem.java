/*
 * Read-only student id and name, plus a select flag that is false by default and changes only
 * through setSelect.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class PersonStuItem implements Serializable {
	private String stuid;
	private String stuname;
	private boolean select;

	public String getStuid() {
		return stuid;
	}

	public String getStuname() {
		return stuname;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
