/*
 * Holds one row of a score detail list: the test and subject names, the score as text, the class
 * and grade rankings as text next to the class and grade head counts, and a view type that says
 * which of the two detail views the row belongs to. Plain getters and setters read and write each
 * field, with no checks.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class GZFX_CJDetailViewListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int classTotalCount;// 班级人数
	private int gradeTotalCount;// 年级人数
	/**
	 * Rankings are strings while the head counts are ints, so a rank and its total arrive as
	 * different types and need parsing before any arithmetic.
	 */
	private String sortClass;// 班级排名
	private String sortGrade;// 年级排名
	private String subjectName;// 科目名称
	private String testName;// 考试名
	private String testScore;// 考试成绩
	/**
	 * Only 0 and 1 have a stated meaning, but the setter stores any int unchanged.
	 */
	private int viewType;// 当选择班级详情时，viewType为0，当选择年级详情时，viewType为1

	public int getClassTotalCount() {
		return classTotalCount;
	}

	public void setClassTotalCount(int classTotalCount) {
		this.classTotalCount = classTotalCount;
	}

	public int getGradeTotalCount() {
		return gradeTotalCount;
	}

	public void setGradeTotalCount(int gradeTotalCount) {
		this.gradeTotalCount = gradeTotalCount;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestScore() {
		return testScore;
	}

	public void setTestScore(String testScore) {
		this.testScore = testScore;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getSortClass() {
		return sortClass;
	}

	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}

	public String getSortGrade() {
		return sortGrade;
	}

	public void setSortGrade(String sortGrade) {
		this.sortGrade = sortGrade;
	}

}
