/*
 * Serializable record of a test with a code, a name and a creation time, each a plain string read
 * and written through a getter and setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class StuTestItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String testcode;
	private String testname;
	/**
	 * Stored as text rather than parsed into a date, so its format is whatever the setter was
	 * given.
	 */
	private String createtime;

	public String getTestcode() {
		return testcode;
	}

	public String getTestname() {
		return testname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setTestcode(String testcode) {
		this.testcode = testcode;
	}

	public void setTestname(String testname) {
		this.testname = testname;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
