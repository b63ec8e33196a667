/*
 * Holds the current and new passwords as plain strings. No comparison between them, hashing or
 * strength check happens in this class.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 修改密码参数: the current password and the new one.
 */
public class ModPwdByOld implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pwd;
	private String newPwd;

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

}
