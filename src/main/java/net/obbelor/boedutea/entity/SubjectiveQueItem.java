/*
 * Serializable per-question record for a subjective question: its id, full score, grade maximum
 * and minimum, a question score, and class and grade averages. All of these are strings. It is the
 * element type of SAReportItem's subjective question list and has no logic beyond getters and
 * setters.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class SubjectiveQueItem implements Serializable {


	private static final long serialVersionUID = 1L;

	private String quesId;
	private String full_score;
	private String grade_max;
	private String grade_min;
	/**
	 * Kept as text like the other values, so comparing it with full_score or the averages means
	 * parsing by the reader. No consistency between these fields is enforced here.
	 */
	private String que_score;
	private String class_avg;
	private String grade_avg;
	
	public String getQuesId() {
		return quesId;
	}

	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}

	public String getFull_score() {
		return full_score;
	}

	public void setFull_score(String full_score) {
		this.full_score = full_score;
	}

	public String getGrade_max() {
		return grade_max;
	}

	public void setGrade_max(String grade_max) {
		this.grade_max = grade_max;
	}

	public String getGrade_min() {
		return grade_min;
	}

	public void setGrade_min(String grade_min) {
		this.grade_min = grade_min;
	}

	public String getQue_score() {
		return que_score;
	}

	public void setQue_score(String que_score) {
		this.que_score = que_score;
	}

	public String getClass_avg() {
		return class_avg;
	}

	public void setClass_avg(String class_avg) {
		this.class_avg = class_avg;
	}

	public String getGrade_avg() {
		return grade_avg;
	}

	public void setGrade_avg(String grade_avg) {
		this.grade_avg = grade_avg;
	}

}
