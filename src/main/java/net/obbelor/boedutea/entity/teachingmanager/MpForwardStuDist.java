/*
 * Groups a label with a list of MpForwardClasses entries, each a class name and a count; the
 * setter stores the given list by reference.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;
import java.util.List;

public class MpForwardStuDist implements Serializable {
	private String label;
	private List<MpForwardClasses> classList;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<MpForwardClasses> getClassList() {
		return classList;
	}

	public void setClassList(List<MpForwardClasses> classList) {
		this.classList = classList;
	}
}
