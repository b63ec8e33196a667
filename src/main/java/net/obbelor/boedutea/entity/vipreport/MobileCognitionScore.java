/*
 * Serializable row for one cognition level in a subject report, holding the level code and score
 * rates as strings. CourseScoreReportData holds a list of these rows.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class MobileCognitionScore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cognitiveLevel;// 认知水平(13 混淆一记忆一理解:2 应用:4 分析:5 综合:6 判断：)
	private String cognitiveScoreGradeRate; // 分值率和年级平均分值率
	/**
	 * The student's own score rate for this level, kept separately from cognitiveScoreGradeRate
	 * and, like it, stored without parsing.
	 */
	private String personalScoreRate;

	public String getCognitiveLevel() {
		return cognitiveLevel;
	}

	public void setCognitiveLevel(String cognitiveLevel) {
		this.cognitiveLevel = cognitiveLevel;
	}

	public String getPersonalScoreRate() {
		return personalScoreRate;
	}

	public void setPersonalScoreRate(String personalScoreRate) {
		this.personalScoreRate = personalScoreRate;
	}

	public String getCognitiveScoreGradeRate() {
		return cognitiveScoreGradeRate;
	}

	public void setCognitiveScoreGradeRate(String cognitiveScoreGradeRate) {
		this.cognitiveScoreGradeRate = cognitiveScoreGradeRate;
	}

}
