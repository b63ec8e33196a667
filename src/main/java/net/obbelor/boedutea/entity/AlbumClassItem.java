package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Carries the class code for a class album request.
 */
public class AlbumClassItem implements Serializable{
	private String classcode;

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}	
}
