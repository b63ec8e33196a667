/*
 * Serializable holder for one grade-name String, read and written through a plain getter and
 * setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/** 
 * @ClassName: GradeItem
 * @Description: 年级
 */
public class GradeItem implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A single String, not a list; splitting it into separate names is left to the caller.
	 */
	private String gradeNameList;

	public String getGradeNameList() {
		return gradeNameList;
	}

	public void setGradeNameList(String gradeNameList) {
		this.gradeNameList = gradeNameList;
	}

	
	
}
