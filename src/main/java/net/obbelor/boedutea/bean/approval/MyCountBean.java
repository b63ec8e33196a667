/*
 * Reply of status, message and an int count in data, with getters only, so unset fields read 0 or
 * null.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class MyCountBean implements Serializable {
	private int status;
	private String message;
	private int data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public int getData() {
		return data;
	}
}
