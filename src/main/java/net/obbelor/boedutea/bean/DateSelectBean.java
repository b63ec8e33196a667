/*
 * Pairs a name with a selected flag that starts false; both change only through their setters.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class DateSelectBean implements Serializable {
	private String name;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
