/*
 * Holds the basic facts for one question being marked for exchange with the server: student name
 * and code, major and minor question IDs, texts for marking type and course, question-group code,
 * handling step, standard score and two image codes. All fields are public and each getter/setter
 * pair only reads or writes its field, so callers may use either path. Inside the marking payload
 * it sits in QuestionInfoModelForWeb's Basicinfo field.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;

/**
 * 该类用于在获取题目信息时，与服务器进行数据交换。
 */
public class BasicInfoModelForWeb implements Serializable {
	/**
	 * The fields are public and capitalised, and a default Gson instance, like the one in
	 * HuiPingHelper, binds JSON keys to these exact names, so renaming a field changes the key it
	 * reads and writes.
	 */
	public String StudentName;
	public String StudentCode;
	public int MajorQuestionID;
	public int MinorQuestionID;
	public String MajorQuestionName;
	public String MarkingTypeText;
	public String CourseText;
	public String QuestionGroupCode;
	public int HandleStepId;
	/**
	 * A double, so fractional full marks such as 2.5 are kept; it stays 0.0 when never set.
	 */
	public double StandardScore;
	public String Back1Code;
	public String TestImageCode;

	public String getBack1Code() {
		return Back1Code;
	}

	public void setBack1Code(String back1Code) {
		Back1Code = back1Code;
	}

	public String getStudentCode() {
		return StudentCode;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public int getHandleStepId() {
		return HandleStepId;
	}

	public void setHandleStepId(int handleStepId) {
		HandleStepId = handleStepId;
	}

	public double getStandardScore() {
		return StandardScore;
	}

	public void setStandardScore(double standardScore) {
		StandardScore = standardScore;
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

	public String getMajorQuestionName() {
		return MajorQuestionName;
	}

	public void setMajorQuestionName(String majorQuestionName) {
		MajorQuestionName = majorQuestionName;
	}

	public String getMarkingTypeText() {
		return MarkingTypeText;
	}

	public void setMarkingTypeText(String markingTypeText) {
		MarkingTypeText = markingTypeText;
	}

	public String getCourseText() {
		return CourseText;
	}

	public void setCourseText(String courseText) {
		CourseText = courseText;
	}

	public String getQuestionGroupCode() {
		return QuestionGroupCode;
	}

	public void setQuestionGroupCode(String questionGroupCode) {
		QuestionGroupCode = questionGroupCode;
	}

	public String getTestImageCode() {
		return TestImageCode;
	}

	public void setTestImageCode(String testImageCode) {
		TestImageCode = testImageCode;
	}
}
