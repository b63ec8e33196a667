/*
 * Stores one cached score with the handler's ID and name and a question grade ID for the marking
 * exchange; QuestionInfoModelForWeb holds five of these in Score and Score1 to Score4. Accessors
 * only pass values through.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;

/**
 * 该类用于网上阅卷缓存成绩，便于实现数据交换。
 */
public class CacheScoreModelForClient implements Serializable {
	public double Score;
	public String HandledID;
	public int QuestionGradeID;
	public String HandledName;

	public double getScore() {
		return Score;
	}

	public void setScore(double score) {
		Score = score;
	}

	public String getHandledID() {
		return HandledID;
	}

	public void setHandledID(String handledID) {
		HandledID = handledID;
	}

	public int getQuestionGradeID() {
		return QuestionGradeID;
	}

	public void setQuestionGradeID(int questionGradeID) {
		QuestionGradeID = questionGradeID;
	}

	public String getHandledName() {
		return HandledName;
	}

	public void setHandledName(String handledName) {
		HandledName = handledName;
	}

}
