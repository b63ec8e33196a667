/*
 * Groups a question group code, a marking mode number and a list of per-student scores. The setter
 * stores the caller's list reference, so later changes to that list show through getScoreList.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.util.List;

public class QuestionScoreEventArgs {
	private String QuestionGroupCode;
	private int markingMode;
	private List<QuestionScoreInfo> ScoreList;

	public int getMarkingMode() {
		return markingMode;
	}

	public void setMarkingMode(int markingMode) {
		this.markingMode = markingMode;
	}

	public String getQuestionGroupCode() {
		return QuestionGroupCode;
	}

	public void setQuestionGroupCode(String questionGroupCode) {
		QuestionGroupCode = questionGroupCode;
	}

	public List<QuestionScoreInfo> getScoreList() {
		return ScoreList;
	}

	public void setScoreList(List<QuestionScoreInfo> scoreList) {
		ScoreList = scoreList;
	}

}
