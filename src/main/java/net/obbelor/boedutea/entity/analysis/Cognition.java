package net.obbelor.boedutea.entity.analysis;

import java.io.Serializable;

/**
 * 难度与班级得分率曲线
 */
public class Cognition implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * All of the rates are strings and are never parsed here, so a value that is not a number
	 * passes through unchanged. Any caller that draws a curve must convert them itself.
	 */
	private String conQuestions;
	private String personalScoreRate;
	private String classScoreRate;
	private String gradeScoreRate;
	/**
	 * The test type labels which paper a row belongs to. The class stores it and never checks it.
	 */
	private String testType;

	public String getConQuestions() {
		return conQuestions;
	}

	public void setConQuestions(String conQuestions) {
		this.conQuestions = conQuestions;
	}

	/**
	 * @return the personalScoreRate
	 */
	public String getPersonalScoreRate() {
		return personalScoreRate;
	}

	/**
	 * @param personalScoreRate the personalScoreRate to set
	 */
	public void setPersonalScoreRate(String personalScoreRate) {
		this.personalScoreRate = personalScoreRate;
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
