/*
 * Carries the values used to set one student remark's draft state: loginId, the remark seid as a
 * String, the isdraft flag and the title, with plain accessors.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 单独设置学生评语是否为草稿箱
 * 
 * 
 */
public class XSPYItem1 implements Serializable {
	/* 用户帐号 */
	private String loginId;
	/* 要发布的学生评语ID */
	private String seid;
	/**
	 * isdraft is a free String; nothing here enforces allowed values.
	 */
	private String isdraft;
	/* 标题 */
	private String setitle;

	public String getSetitle() {
		return setitle;
	}

	public void setSetitle(String setitle) {
		this.setitle = setitle;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}
}
