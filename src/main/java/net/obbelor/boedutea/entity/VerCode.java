/*
 * Serializable carrier for a flag, an email address with its code and a mobile number with its
 * code, each set and read through a getter and setter pair. It performs no checks and enforces no
 * link between flag and the other four fields.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class VerCode implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; nothing in this class reads it to choose between the email and mobile
	 * values.
	 */
	private String flag;
	private String email;
	private String emailRandom;
	private String mobilephone;
	private String mobileRandom;
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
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

}
