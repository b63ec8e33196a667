/*
 * Carries a read-only status code and message, with no payload.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

public class HomeworkSuccessBean implements Serializable {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
