package net.obbelor.boedutea.entity.analysis;

import java.io.Serializable;

/**
 * 知识点掌握
 */
public class KnowledgePoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a string, with no parsing and no validation. Rates are passed on as text,
	 * just as they were set.
	 */
	private String queId;
	private String stuScoreRate;
	private String classScoreRate;
	private String gradeScoreRate;
	/**
	 * The test type is stored without checks. Callers should not assume any particular set of
	 * values.
	 */
	private String testType;

	/**
	 * @return the queId
	 */
	public String getQueId() {
		return queId;
	}

	/**
	 * @param queId the queId to set
	 */
	public void setQueId(String queId) {
		this.queId = queId;
	}

	/**
	 * @return the stuScoreRate
	 */
	public String getStuScoreRate() {
		return stuScoreRate;
	}

	/**
	 * @param stuScoreRate the stuScoreRate to set
	 */
	public void setStuScoreRate(String stuScoreRate) {
		this.stuScoreRate = stuScoreRate;
	}

	/**
	 * @return the classScoreRate
	 */
	public String getClassScoreRate() {
		return classScoreRate;
	}

	/**
	 * @param classScoreRate the classScoreRate to set
	 */
	public void setClassScoreRate(String classScoreRate) {
		this.classScoreRate = classScoreRate;
	}

	/**
	 * @return the gradeScoreRate
	 */
	public String getGradeScoreRate() {
		return gradeScoreRate;
	}

	/**
	 * @param gradeScoreRate the gradeScoreRate to set
	 */
	public void setGradeScoreRate(String gradeScoreRate) {
		this.gradeScoreRate = gradeScoreRate;
	}

	/**
	 * @return the testType
	 */
	public String getTestType() {
		return testType;
	}

	/**
	 * @param testType the testType to set
	 */
	public void setTestType(String testType) {
		this.testType = testType;
	}

}
