package net.obbelor.boedutea.entity.analysis;

import java.io.Serializable;

/**
 * 试题类型得分率
 */
public class QueType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The question-type rates are strings and are kept exactly as set.
	 */
	private String que;
	private String stuScoreRate;
	private String classScoreRate;
	/**
	 * The grade rate name is spelled gradeScoreRte, and its accessors match that spelling. Rename
	 * them all at once or none of them.
	 */
	private String gradeScoreRte;
	private String testType;

	public String getQue() {
		return que;
	}

	public void setQue(String que) {
		this.que = que;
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
	 * @return the gradeScoreRte
	 */
	public String getGradeScoreRte() {
		return gradeScoreRte;
	}

	/**
	 * @param gradeScoreRte the gradeScoreRte to set
	 */
	public void setGradeScoreRte(String gradeScoreRte) {
		this.gradeScoreRte = gradeScoreRte;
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
