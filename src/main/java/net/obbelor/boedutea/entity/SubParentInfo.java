/*
 * Serializable set of text fields carrying a client value, a teacher number, a mobile number with
 * its verification code, and an email address. It only stores and returns these values and
 * validates none of them.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class SubParentInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * All fields start as null and stay null until their setters are called, since only the
	 * default constructor exists.
	 */
	private String client;
	private String teacherNo;
	private String mobilephone; // 手机验证码时传此值
	private String mobileRandom; // 手机验证码时传此值
	private String email; // 电子邮箱

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getTeacherNo() {
		return teacherNo;
	}

	public void setTeacherNo(String teacherNo) {
		this.teacherNo = teacherNo;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getMobileRandom() {
		return mobileRandom;
	}

	public void setMobileRandom(String mobileRandom) {
		this.mobileRandom = mobileRandom;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
