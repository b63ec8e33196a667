/*
 * Holds one test result row: the test name, score, class and grade rank, and the class and grade
 * totals, all as read-only strings.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class StqListItem implements Serializable {
	private String testName;
	private String stuScore;
	/**
	 * Ranks and totals are strings, so a reading such as 5 of 40 must be parsed by the reader
	 * before it can be compared or divided.
	 */
	private String sortClass;
	private String sortGrade;
	private String classTotalCount;
	private String gradeTotalCount;

	public String getTestName() {
		return testName;
	}

	public String getStuScore() {
		return stuScore;
	}

	public String getSortClass() {
		return sortClass;
	}

	public String getSortGrade() {
		return sortGrade;
	}

	public String getClassTotalCount() {
		return classTotalCount;
	}

	public String getGradeTotalCount() {
		return gradeTotalCount;
	}
}
