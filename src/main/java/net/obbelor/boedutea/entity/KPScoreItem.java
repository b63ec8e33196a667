/*
 * Holds one knowledge point's score row: its name, its questions as a single string, the student's
 * score rate and the grade's average rate, all as text. The accessors for conQuestions are named
 * getConQuestion and setConQuestion.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 年级分析-<知识点掌握分析>-知识点得分率
 */
public class KPScoreItem implements Serializable{

	private static final long serialVersionUID = 1L;

	// -知识点名字
	private String kpName;
	// -每个知识点的题目数组
	private String conQuestions;
	// 学生成绩 得分率
	private String stuKpRate;
	// 年级得分率
	private String gradeKpAvgRate;

	public String getKpName() {
		return this.kpName;
	}

	public void setKpName(String kpName) {
		this.kpName = kpName;
	}

	public String getConQuestion() {
		return this.conQuestions;
	}

	public void setConQuestion(String conQuestions) {
		this.conQuestions = conQuestions;
	}

	/**
	 * Rates are strings, so comparing the student rate with the grade average needs parsing first.
	 */
	public String getStuKpRate() {
		return this.stuKpRate;
	}

	public void setStuKpRate(String stuKpRate) {
		this.stuKpRate = stuKpRate;
	}

	public String getGradeKpAvgRate() {
		return this.gradeKpAvgRate;
	}

	public void setGradeKpAvgRate(String gradeKpAvgRate) {
		this.gradeKpAvgRate = gradeKpAvgRate;
	}
}
