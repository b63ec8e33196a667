/*
 * Exposes only a read-only integer status code.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class JPushBindBean implements Serializable {
	private int code;

	public int getCode() {
		return code;
	}
}
