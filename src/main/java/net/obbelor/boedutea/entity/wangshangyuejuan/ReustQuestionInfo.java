/*
 * Result row for one student's answer to a sub-question: the student code, the major question's
 * name, the major and minor question IDs and the score given. Unlike QuestionItem, the score here
 * starts at the default 0, so an unset score reads as zero.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class ReustQuestionInfo {

	public String StudentCode;
	public String MajorQuestionName;
	public int MajorQuestionID;
	public int MinorQuestionID;
	public double QuestionScore;

	public String getMajorQuestionName() {
		return MajorQuestionName;
	}

	public void setMajorQuestionName(String majorQuestionName) {
		MajorQuestionName = majorQuestionName;
	}

	public int getMajorQuestionID() {
		return MajorQuestionID;
	}

	public void setMajorQuestionID(int majorQuestionID) {
		MajorQuestionID = majorQuestionID;
	}

	public int getMinorQuestionID() {
		return MinorQuestionID;
	}

	public void setMinorQuestionID(int minorQuestionID) {
		MinorQuestionID = minorQuestionID;
	}

	public String getStudentCode() {
		return StudentCode;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public double getQuestionScore() {
		return QuestionScore;
	}

	public void setQuestionScore(double questionScore) {
		QuestionScore = questionScore;
	}

}
