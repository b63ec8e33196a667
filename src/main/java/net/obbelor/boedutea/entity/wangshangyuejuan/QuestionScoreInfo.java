/*
 * Serializable record of one score: the student code, the major and minor question IDs and the
 * score value. It sits in QuestionScoreItem's list, which Gson serializes by Java field name, so
 * the JSON keys are the capitalized names StudentCode, MajorQuestionID, MinorQuestionID and Score.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;

public class QuestionScoreInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String  StudentCode; 
	private int  MajorQuestionID;
	private int  MinorQuestionID;
	private double Score;
	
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
	public double getScore() {
		return Score;
	}
	public void setScore(double score) {
		Score = score;
	}
	public String getStudentCode() {
		return StudentCode;
	}
	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
