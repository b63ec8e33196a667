/*
 * Wraps one String, hwIDS, behind a getter and setter; how several ids are joined into it is left
 * to the caller.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class JTZYItemDelAndCancelParam implements Serializable {

	private String hwIDS;

	public String getHwIDS() {
		return hwIDS;
	}

	public void setHwIDS(String hwIDS) {
		this.hwIDS = hwIDS;
	}

}
