/*
 * Serializable data for one chart view: titles, two score Strings, a viewType int, a test name,
 * and lists of line names, x-axis labels and Float values for the stu and grade series.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class DiagnosisListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chartDescription;//返回header title
	private String subTitle;//自己滑动条显示title
	/**
	 * stuScore and gradeAvg are Strings, so comparing or plotting them needs parsing first.
	 */
	private String stuScore;//个人得分率
	private String gradeAvg;//年级得分率
	/**
	 * viewType is an int and reads 0 when never set.
	 */
	private int viewType;//显示type
	private List<String> lineNameList;
	private List<String> xValueList;
	/**
	 * Elements are boxed Float, so a list may hold null entries, and no check ties the length of
	 * either value list to xValueList.
	 */
	private List<Float> stuChartValueList;
	private List<Float> gradeChartValueList;
	private String testName;
	
	public List<Float> getStuChartValueList() {
		return stuChartValueList;
	}

	public void setStuChartValueList(List<Float> stuChartValueList) {
		this.stuChartValueList = stuChartValueList;
	}

	public List<Float> getGradeChartValueList() {
		return gradeChartValueList;
	}

	public void setGradeChartValueList(List<Float> gradeChartValueList) {
		this.gradeChartValueList = gradeChartValueList;
	}
	
	public List<String> getLineNameList() {
		return lineNameList;
	}

	public void setLineNameList(List<String> lineNameList) {
		this.lineNameList = lineNameList;
	}

	public String getChartDescription() {
		return chartDescription;
	}
	
	public void setChartDescription(String chartDescription) {
		this.chartDescription = chartDescription;
	}
	
	public String getSubTitle() {
		return subTitle;
	}
	
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	
	public String getStuScore() {
		return stuScore;
	}
	
	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}
	
	public String getGradeAvg() {
		return gradeAvg;
	}
	
	public void setGradeAvg(String gradeAvg) {
		this.gradeAvg = gradeAvg;
	}

	public int getViewType() {
		return viewType;
	}
	
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}	
	
	/**
	 * The lower-case x after get gives the bean property name xValueList.
	 */
	public List<String> getxValueList() {
		return xValueList;
	}
	
	public void setxValueList(List<String> xValueList) {
		this.xValueList = xValueList;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}
}
