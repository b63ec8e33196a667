/*
 * Score submission for a question group: the group code, the marking mode and the list of
 * individual scores. ZhengPingHelper.submitQuestion serializes it with Gson, so the public field
 * names QuestionGroupCode, MarkingMode and ScoreList become the keys of the JSON POST body.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;
import java.util.List;

public class QuestionScoreItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String QuestionGroupCode;

	public int MarkingMode;

	public int getMarkingMode() {
		return MarkingMode;
	}

	public void setMarkingMode(int markingMode) {
		MarkingMode = markingMode;
	}

	public List<QuestionScoreInfo> ScoreList;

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
