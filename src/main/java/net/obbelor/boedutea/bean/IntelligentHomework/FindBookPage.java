/*
 * Read-only holder whose data is a list of boxed Integers; unboxing a null element into an int
 * throws NullPointerException.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class FindBookPage implements Serializable {
	private int code;
	private String msg;
	private List<Integer> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<Integer> getData() {
		return data;
	}
}
