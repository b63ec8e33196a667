package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Carries the class code and the paging cursor (the last honorid shown, "-1" for the first page)
 * for a class honour wall request.
 */
public class AlbumClassItem implements Serializable{
	private String classcode;
	private String honorid;

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}	

	public void setHonorid(String honorid) {
		this.honorid = honorid;
	}
}
