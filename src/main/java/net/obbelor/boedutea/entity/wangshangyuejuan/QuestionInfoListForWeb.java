/*
 * Wraps the server's reply to a question request: status flags kept as ints, the list of
 * QuestionInfoModelForWeb entries, an update result, the re-marking state and its message, whether
 * group discussion is open, and the last access time as text. HuiPingHelper.getQuestion builds it
 * from the JSON body with a default Gson, which fills the private fields by their exact names.
 * toString prints every field, including each list entry through its own toString.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;
import java.util.List;

public class QuestionInfoListForWeb implements Serializable {
	private static final long serialVersionUID = 1L;
	private int QuestionFlag;
	private int IsConsisQuestion;
	private int IsLastRepeat;
	private List<QuestionInfoModelForWeb> ListQuestionInfo;
	private int UpdateResult;
	/**
	 * Its getter is named IsReMarking(), not isReMarking(), so callers must use that exact name;
	 * IsGroupBandOpen() follows the same pattern, and setReMarking and setGroupBandOpen are the
	 * matching setters.
	 */
	private boolean IsReMarking;
	private String ReMarkingMsg;
	private boolean IsGroupBandOpen;
	private String LastAccessTime;

	public String getLastAccessTime() {
		return LastAccessTime;
	}

	public void setLastAccessTime(String lastAccessTime) {
		LastAccessTime = lastAccessTime;
	}

	public int getQuestionFlag() {
		return QuestionFlag;
	}

	public void setQuestionFlag(int questionFlag) {
		QuestionFlag = questionFlag;
	}

	public int getIsConsisQuestion() {
		return IsConsisQuestion;
	}

	public void setIsConsisQuestion(int isConsisQuestion) {
		IsConsisQuestion = isConsisQuestion;
	}

	public int getIsLastRepeat() {
		return IsLastRepeat;
	}

	public void setIsLastRepeat(int isLastRepeat) {
		IsLastRepeat = isLastRepeat;
	}

	public List<QuestionInfoModelForWeb> getListQuestionInfo() {
		return ListQuestionInfo;
	}

	public void setListQuestionInfo(
			List<QuestionInfoModelForWeb> listQuestionInfo) {
		ListQuestionInfo = listQuestionInfo;
	}

	public int getUpdateResult() {
		return UpdateResult;
	}

	public void setUpdateResult(int updateResult) {
		UpdateResult = updateResult;
	}

	public boolean IsReMarking() {
		return IsReMarking;
	}

	public void setReMarking(boolean isReMarking) {
		IsReMarking = isReMarking;
	}

	public String getReMarkingMsg() {
		return ReMarkingMsg;
	}

	public void setReMarkingMsg(String reMarkingMsg) {
		ReMarkingMsg = reMarkingMsg;
	}

	public boolean IsGroupBandOpen() {
		return IsGroupBandOpen;
	}

	public void setGroupBandOpen(boolean isGroupBandOpen) {
		IsGroupBandOpen = isGroupBandOpen;
	}

	/**
	 * Concatenating ListQuestionInfo calls toString on each entry, so one call can print the whole
	 * nested payload; a null list prints as "null".
	 */
	@Override
	public String toString() {
		return "QuestionInfoListForWeb [QuestionFlag=" + QuestionFlag
				+ ", IsConsisQuestion=" + IsConsisQuestion + ", IsLastRepeat="
				+ IsLastRepeat + ", ListQuestionInfo=" + ListQuestionInfo
				+ ", UpdateResult=" + UpdateResult + ", IsReMarking="
				+ IsReMarking + ", ReMarkingMsg=" + ReMarkingMsg
				+ ", IsGroupBandOpen=" + IsGroupBandOpen + ", LastAccessTime="
				+ LastAccessTime + "]";
	}

}
