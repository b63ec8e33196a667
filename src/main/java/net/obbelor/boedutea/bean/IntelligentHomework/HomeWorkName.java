/*
 * Wraps a status code, a message and an integer payload as read-only values; only urlMsg has a
 * setter, so it is the one field a caller can attach to the reply.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

public class HomeWorkName implements Serializable {
	private int code;
	private String msg;
	private int data;
	private String urlMsg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public int getData() {
		return data;
	}

	public String getUrlMsg() {
		return urlMsg;
	}

	public void setUrlMsg(String urlMsg) {
		this.urlMsg = urlMsg;
	}
}
