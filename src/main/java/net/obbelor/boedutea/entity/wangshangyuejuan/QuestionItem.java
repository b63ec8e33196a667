/*
 * Holds one marking row for a sub-question: a selection flag, a display name, the major and minor
 * question IDs, a student code and a score. Each value is read and written through a plain getter
 * and setter with no checks.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class QuestionItem {
	private boolean isSelected;
	private String questionName;
	private int majorQuestionID;
	/**
	 * A new item reports -1 until setScore is called, so an unset score differs from a real score
	 * of zero.
	 */
	private double score=-1;
	private int minorQuestionID;
	private String studentCode;
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getQuestionName() {
		return questionName;
	}
	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}
	public int getMajorQuestionID() {
		return majorQuestionID;
	}
	public void setMajorQuestionID(int majorQuestionID) {
		this.majorQuestionID = majorQuestionID;
	}
	public int getMinorQuestionID() {
		return minorQuestionID;
	}
	public void setMinorQuestionID(int minorQuestionID) {
		this.minorQuestionID = minorQuestionID;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	
}
