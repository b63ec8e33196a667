/*
 * Holds a single String, cogResListmap, with a getter and setter; it stays null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class CogResItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cogResListmap;

	public String getCogResListmap() {
		return cogResListmap;
	}

	public void setCogResListmap(String cogResListmap) {
		this.cogResListmap = cogResListmap;
	}
}
