/*
 * Holds a student's id and name as read-only strings, null until filled.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class XSPYStudentItem implements Serializable {
	private String stuid;
	private String stuname;

	public String getStuid() {
		return stuid;
	}

	public String getStuname() {
		return stuname;
	}
}
