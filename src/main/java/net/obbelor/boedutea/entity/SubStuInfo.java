/*
 * Serializable carrier for a student's contact and identity values: a mobile number and its code,
 * an email and its code, and an ID card number. Each has a plain getter and setter, and none is
 * checked here.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class SubStuInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String mobilephone; // 手机验证码时传此值
	private String mobileRandom; // 手机验证码时传此值
	private String email; // 电子邮箱
	private String emailRandom; // 邮箱验证码时传此值
	private String IDCard; // 身份证号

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

	public String getEmailRandom() {
		return emailRandom;
	}

	public void setEmailRandom(String emailRandom) {
		this.emailRandom = emailRandom;
	}

	public String getIDCard() {
		return IDCard;
	}

	/**
	 * The parameter is named iDCard and the field IDCard, so the bare assignment reaches the field
	 * without needing this.
	 */
	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
}
