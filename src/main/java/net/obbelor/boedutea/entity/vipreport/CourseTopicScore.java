/*
 * Serializable row for one large question section in a subject report, pairing a level code with
 * the student's score rate and the grade's score rate. CourseScoreReportData holds a list of
 * these, and all three values are kept as strings.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class CourseTopicScore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String topicLevel;// 大题水平(2:低于平均；3：高于平均；4平均)
	private String topicPersonalScoreRate; // 大题分值率
	private String topicGradeScoreRate; // 大题的年级分值率
	
	public String getTopicLevel() {
		return topicLevel;
	}
	public void setTopicLevel(String topicLevel) {
		this.topicLevel = topicLevel;
	}
	public String getTopicPersonalScoreRate() {
		return topicPersonalScoreRate;
	}
	public void setTopicPersonalScoreRate(String topicPersonalScoreRate) {
		this.topicPersonalScoreRate = topicPersonalScoreRate;
	}
	public String getTopicGradeScoreRate() {
		return topicGradeScoreRate;
	}
	public void setTopicGradeScoreRate(String topicGradeScoreRate) {
		this.topicGradeScoreRate = topicGradeScoreRate;
	}
	
}
