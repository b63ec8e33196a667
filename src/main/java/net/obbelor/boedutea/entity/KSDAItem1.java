/*
 * Smaller answer record tied to a login id: title, answer id and draft flag, all strings. It has
 * the shape of JTZYItem1 without the course name and student id, and defines no equals or
 * hashCode.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KSDAItem1 implements Serializable {

	private String answertitle;
	private String loginId;
	/**
	 * A String here, unlike the int answerid in KSDAItem.
	 */
	private String answerid;
	private String isdraft;

	public String getAnswertitle() {
		return answertitle;
	}

	public void setAnswertitle(String answertitle) {
		this.answertitle = answertitle;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getAnswerid() {
		return answerid;
	}

	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

}
