/*
 * Serializable row with a cognitive level, question text and two score rates, all held as Strings,
 * so any arithmetic on the rates needs parsing first.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class CLAReportItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cognitiveLevel;//认知层级 	
	private String conQuestions;//题目	
	private String personalScoreRate;//个人得分率	
	private String gradeScoreRate;//年级得分率
	
	public String getCognitiveLevel() {
		return cognitiveLevel;
	}
	public void setCognitiveLevel(String cognitiveLevel) {
		this.cognitiveLevel = cognitiveLevel;
	}
	/**
	 * The accessors are named conQuestion while the field is conQuestions; code that goes through
	 * getters and setters sees the singular name.
	 */
	public String getConQuestion() {
		return conQuestions;
	}
	public void setConQuestion(String conQuestions) {
		this.conQuestions = conQuestions;
	}
	public String getPersonalScoreRate() {
		return personalScoreRate;
	}
	public void setPersonalScoreRate(String personalScoreRate) {
		this.personalScoreRate = personalScoreRate;
	}
	public String getGradeScoreRate() {
		return gradeScoreRate;
	}
	public void setGradeScoreRate(String gradeScoreRate) {
		this.gradeScoreRate = gradeScoreRate;
	}
}
