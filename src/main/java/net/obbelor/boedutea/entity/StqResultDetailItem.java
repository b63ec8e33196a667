/*
 * Pairs a course name with a list of StqListItem entries and exposes both through getters and
 * setters, with no other behavior.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class StqResultDetailItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String newcourseName;

	/**
	 * Held by reference and null until setStqList is called.
	 */
	private List<StqListItem> stqList;


	public String getNewcourseName() {
		return newcourseName;
	}

	public void setNewcourseName(String newcourseName) {
		this.newcourseName = newcourseName;
	}

	public List<StqListItem> getStqList() {
		return stqList;
	}

	public void setStqList(List<StqListItem> stqList) {
		this.stqList = stqList;
	}
	
	

}
