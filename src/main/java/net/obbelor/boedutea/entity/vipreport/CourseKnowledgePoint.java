/*
 * Serializable row for one knowledge point in a subject score report, holding its level code, name
 * and score rate as plain strings. CourseScoreReportData keeps a list of these rows.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class CourseKnowledgePoint implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String knowledgeLevel; // 3-低于年级平均;2-年级平均;1-高于年级平均知识点水平
	private String knowledgeScore; // 知识点
	/**
	 * One string covers both the student's rate and the grade average rate, and this class never
	 * splits or parses it into two values.
	 */
	private String knowledgeGradeScoreRate; // 分值率和年级平均分值率
	
	public String getKnowledgeLevel() {
		return knowledgeLevel;
	}
	public void setKnowledgeLevel(String knowledgeLevel) {
		this.knowledgeLevel = knowledgeLevel;
	}
	public String getKnowledgeScore() {
		return knowledgeScore;
	}
	public void setKnowledgeScore(String knowledgeScore) {
		this.knowledgeScore = knowledgeScore;
	}
	public String getKnowledgeGradeScoreRate() {
		return knowledgeGradeScoreRate;
	}
	public void setKnowledgeGradeScoreRate(String knowledgeGradeScoreRate) {
		this.knowledgeGradeScoreRate = knowledgeGradeScoreRate;
	}
}
