/*
 * Serializable row for one past exam in a score history, holding the exam name, score, and class
 * and grade rank ratios as strings. Both CourseScoreReportData and TotalAppriseData keep lists of
 * these rows.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class VariousScore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String testName; // 考试名
	private String testScore; // 得分
	/**
	 * Each rank ratio is a single unparsed string, so ordering tests by it needs parsing
	 * elsewhere.
	 */
	private String classRankRate; // 班级排名比
	private String gradeRankRate; // 年级排名比

	public String getClassRankRate() {
		return classRankRate;
	}

	public void setClassRankRate(String classRankRate) {
		this.classRankRate = classRankRate;
	}

	public String getTestScore() {
		return testScore;
	}

	public void setTestScore(String testScore) {
		this.testScore = testScore;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getGradeRankRate() {
		return gradeRankRate;
	}

	public void setGradeRankRate(String gradeRankRate) {
		this.gradeRankRate = gradeRankRate;
	}

}
