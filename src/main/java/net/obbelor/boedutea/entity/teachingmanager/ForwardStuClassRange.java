/*
 * Read-only pair of a label and an int count, with getters only.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class ForwardStuClassRange implements Serializable {
	private String label;
	private int num;

	public String getLabel() {
		return label;
	}

	public int getNum() {
		return num;
	}
}
