/*
 * Serializable holder for a single String, allTestName, with a getter and setter; null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class GZFXAllTestNameItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String allTestName;

	public String getAllTestName() {
		return allTestName;
	}

	public void setAllTestName(String allTestName) {
		this.allTestName = allTestName;
	}
}
