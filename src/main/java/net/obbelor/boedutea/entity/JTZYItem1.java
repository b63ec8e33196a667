/*
 * Holds a smaller homework record tied to a login id: title, course name, draft flag and homework
 * id, all strings, plus a student id. Unlike JTZYItem, hwid here is a String and no equals or
 * hashCode is defined, so instances compare by reference.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class JTZYItem1 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hwtitle;// 作业标题
	private String hwcoursename;// 是科目
	private String loginId;
	private String isdraft;
	/**
	 * Kept as a String, while JTZYItem stores hwid as an int, so moving an id between the two
	 * needs a conversion such as Integer.parseInt.
	 */
	private String hwid;
	private String stuid;// 家长用

	public String getHwtitle() {
		return hwtitle;
	}

	public void setHwtitle(String hwtitle) {
		this.hwtitle = hwtitle;
	}

	public String getHwcoursename() {
		return hwcoursename;
	}

	public void setHwcoursename(String hwcoursename) {
		this.hwcoursename = hwcoursename;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

	public String getHwid() {
		return hwid;
	}

	public void setHwid(String hwid) {
		this.hwid = hwid;
	}

	public String getStuid() {
		return stuid;
	}

	public void setStuid(String stuid) {
		this.stuid = stuid;
	}

	/**
	 * Static accessor for the serialization version constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
