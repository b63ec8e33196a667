/*
 * Holds one test's values for a class trend point: test code and name, grade headcount, a
 * previous-cohort spread, this cohort's average and a left-axis value. Every field is a plain copy
 * of its setter argument except yVal, which depends on the average already stored.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

public class ClassEntity {

	/**
	 * 年级预计人数
	 */
	private int allCount;
	/**
	 * 上届分差
	 */
	private float ceiling;
	private String testCode;
	/**
	 * 本届平均分
	 */
	private float avgRankScore;
	private String testName;
	/**
	 * 左Y轴数值
	 */
	private float yVal;

	public float getCeiling() {
		return ceiling;
	}

	public void setCeiling(float ceiling) {
		this.ceiling = ceiling;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public float getyVal() {
		return yVal;
	}

	/**
	 * 保存的是传入值与本届平均分的差值
	 */
	public void setyVal(float value) {
		// Order matters: with avgRankScore 80, setyVal(92) stores 12, but if it is called before
		// setAvgRankScore it subtracts 0 and keeps 92; getyVal returns this offset, not the value
		// passed in.
		this.yVal = value - avgRankScore;
	}

	public float getAvgRankScore() {
		return avgRankScore;
	}

	public void setAvgRankScore(float avgRankScore) {
		this.avgRankScore = avgRankScore;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}




}
