/*
 * Holds one student's score report as serializable text fields plus two nested lists of
 * per-question results, with a getter and setter for each field and no logic of its own. Every
 * score is kept as a String, so values stay exactly as they were set and any sum or comparison is
 * left to the code that reads them. Each entry of the objective list is an ObjectiveQueItem and
 * each entry of the subjective list is a SubjectiveQueItem.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class SAReportItem implements Serializable{
	
	/**
	 * Fixed serialization version; changing it stops instances serialized under the old value from
	 * being read back by this class.
	 */
	private static final long serialVersionUID = 1L;
	private String version;
	private String stu_id;
	private String stu_name;
	private String class_name;
	private String grade_name;
	/**
	 * The score fields are plain text, so nothing here checks that a score stays within its full
	 * score.
	 */
	private String full_score;
	private String subject_score;
	private String objective_full_score;
	private String objective_que_score;
	private String subjective_full_score;
	private String subjective_que_score;
	/**
	 * Both lists are stored by reference: the setter keeps the caller's list and the getter
	 * returns that same list, so a change made through either side shows on the other. Each stays
	 * null until set.
	 */
	private List<ObjectiveQueItem> objectiveQuestions;
	private List<SubjectiveQueItem> subjectiveQuestions;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getStu_id() {
		return stu_id;
	}
	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}
	public String getStu_name() {
		return stu_name;
	}
	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public String getGrade_name() {
		return grade_name;
	}
	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
	public String getFull_score() {
		return full_score;
	}
	public void setFull_score(String full_score) {
		this.full_score = full_score;
	}
	public String getSubject_score() {
		return subject_score;
	}
	public void setSubject_score(String subject_score) {
		this.subject_score = subject_score;
	}
	public String getObjective_full_score() {
		return objective_full_score;
	}
	public void setObjective_full_score(String objective_full_score) {
		this.objective_full_score = objective_full_score;
	}
	public String getObjective_que_score() {
		return objective_que_score;
	}
	public void setObjective_que_score(String objective_que_score) {
		this.objective_que_score = objective_que_score;
	}
	public String getSubjective_full_score() {
		return subjective_full_score;
	}
	public void setSubjective_full_score(String subjective_full_score) {
		this.subjective_full_score = subjective_full_score;
	}
	public String getSubjective_que_score() {
		return subjective_que_score;
	}
	public void setSubjective_que_score(String subjective_que_score) {
		this.subjective_que_score = subjective_que_score;
	}
	public List<ObjectiveQueItem> getObjectiveQuestions() {
		return objectiveQuestions;
	}
	public void setObjectiveQuestions(List<ObjectiveQueItem> objectiveQuestions) {
		this.objectiveQuestions = objectiveQuestions;
	}
	public List<SubjectiveQueItem> getSubjectiveQuestions() {
		return subjectiveQuestions;
	}
	public void setSubjectiveQuestions(List<SubjectiveQueItem> subjectiveQuestions) {
		this.subjectiveQuestions = subjectiveQuestions;
	}
	
}
