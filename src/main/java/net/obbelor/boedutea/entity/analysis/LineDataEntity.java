package net.obbelor.boedutea.entity.analysis;

import java.io.Serializable;

/**
 * 曲线图表数据
 */
public class LineDataEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 试卷类型 */
	private String testType;
	/** 学生得分率 */
	private Float stuScoreRate;
	/** 班级得分率 */
	private Float classScoreRate;
	/** 年级得分率 */
	private Float gradeScoreRte;

	/**
	 * @return the testType
	 */
	public String getTestType() {
		return testType;
	}

	/**
	 * @param testType
	 *            the testType to set
	 */
	public void setTestType(String testType) {
		this.testType = testType;
	}

	/**
	 * @return the stuScoreRate
	 */
	public Float getStuScoreRate() {
		return stuScoreRate;
	}

	/**
	 * @param stuScoreRate
	 *            the stuScoreRate to set
	 */
	public void setStuScoreRate(Float stuScoreRate) {
		this.stuScoreRate = stuScoreRate;
	}

	/**
	 * @return the classScoreRate
	 */
	public Float getClassScoreRate() {
		return classScoreRate;
	}

	/**
	 * @param classScoreRate
	 *            the classScoreRate to set
	 */
	public void setClassScoreRate(Float classScoreRate) {
		this.classScoreRate = classScoreRate;
	}

	/**
	 * @return the gradeScoreRte
	 */
	public Float getGradeScoreRte() {
		return gradeScoreRte;
	}

	/**
	 * @param gradeScoreRte
	 *            the gradeScoreRte to set
	 */
	public void setGradeScoreRte(Float gradeScoreRte) {
		this.gradeScoreRte = gradeScoreRte;
	}

}
