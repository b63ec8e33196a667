/*
 * Holds everything the client receives for one question in a marking payload: basic info, handler
 * info, image blocks, a question score, five cached score slots, a remark list with clear and
 * review flags, image paths, and the source image path and name. It is the element type of
 * ListQuestionInfo in QuestionInfoListForWeb, so it comes from the same Gson parse in
 * HuiPingHelper, which builds each nested object from its matching JSON key. The accessors pass
 * references through, so callers share the same lists and objects rather than copies.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;
import java.util.List;

public class QuestionInfoModelForWeb implements Serializable {
	/**
	 * Spelled Basicinfo with a lower-case i, unlike BasicHandled, and the JSON key must match that
	 * spelling exactly for Gson to fill it.
	 */
	public BasicInfoModelForWeb Basicinfo;
	public BasicHandleModelForWeb BasicHandled;
	/**
	 * When the JSON lacks this key, Gson leaves the field null rather than an empty list, so
	 * callers check it before iterating; the same holds for RemarkList and ImagePath.
	 */
	public List<ImageBlockModelForWeb> ListBlock;
	public ScoreModelForWeb QuestionScore;
	/**
	 * Score and Score1 to Score4 are five separate fields, not a list, so each slot is read and
	 * null-checked on its own; any slot missing from the JSON stays null.
	 */
	public CacheScoreModelForClient Score;
	public CacheScoreModelForClient Score1;
	public CacheScoreModelForClient Score2;
	public CacheScoreModelForClient Score3;
	public CacheScoreModelForClient Score4;
	public List<RemarkModelForWeb> RemarkList;
	public boolean RemarkIsClear;
	public List<String> ImagePath;
	public String SourceImagePath;
	public String SourceImageName;
	public boolean RemarkIsReview;

	public BasicInfoModelForWeb getBasicinfo() {
		return Basicinfo;
	}

	public void setBasicinfo(BasicInfoModelForWeb basicinfo) {
		Basicinfo = basicinfo;
	}

	public BasicHandleModelForWeb getBasicHandled() {
		return BasicHandled;
	}

	public void setBasicHandled(BasicHandleModelForWeb basicHandled) {
		BasicHandled = basicHandled;
	}

	public List<ImageBlockModelForWeb> getListBlock() {
		return ListBlock;
	}

	public void setListBlock(List<ImageBlockModelForWeb> listBlock) {
		ListBlock = listBlock;
	}

	public ScoreModelForWeb getQuestionScore() {
		return QuestionScore;
	}

	public void setQuestionScore(ScoreModelForWeb questionScore) {
		QuestionScore = questionScore;
	}

	public CacheScoreModelForClient getScore() {
		return Score;
	}

	public void setScore(CacheScoreModelForClient score) {
		Score = score;
	}

	public CacheScoreModelForClient getScore1() {
		return Score1;
	}

	public void setScore1(CacheScoreModelForClient score1) {
		Score1 = score1;
	}

	public CacheScoreModelForClient getScore2() {
		return Score2;
	}

	public void setScore2(CacheScoreModelForClient score2) {
		Score2 = score2;
	}

	public CacheScoreModelForClient getScore3() {
		return Score3;
	}

	public void setScore3(CacheScoreModelForClient score3) {
		Score3 = score3;
	}

	public CacheScoreModelForClient getScore4() {
		return Score4;
	}

	public void setScore4(CacheScoreModelForClient score4) {
		Score4 = score4;
	}

	public List<RemarkModelForWeb> getRemarkList() {
		return RemarkList;
	}

	public void setRemarkList(List<RemarkModelForWeb> remarkList) {
		RemarkList = remarkList;
	}

	public boolean isRemarkIsClear() {
		return RemarkIsClear;
	}

	public void setRemarkIsClear(boolean remarkIsClear) {
		RemarkIsClear = remarkIsClear;
	}

	public List<String> getImagePath() {
		return ImagePath;
	}

	public void setImagePath(List<String> imagePath) {
		ImagePath = imagePath;
	}

	public String getSourceImagePath() {
		return SourceImagePath;
	}

	public void setSourceImagePath(String sourceImagePath) {
		SourceImagePath = sourceImagePath;
	}

	public String getSourceImageName() {
		return SourceImageName;
	}

	public void setSourceImageName(String sourceImageName) {
		SourceImageName = sourceImageName;
	}

	public boolean isRemarkIsReview() {
		return RemarkIsReview;
	}

	public void setRemarkIsReview(boolean remarkIsReview) {
		RemarkIsReview = remarkIsReview;
	}

	/**
	 * BasicInfoModelForWeb, BasicHandleModelForWeb, CacheScoreModelForClient and
	 * ImageBlockModelForWeb do not override toString, so they print as a class name and hash code
	 * rather than their fields.
	 */
	@Override
	public String toString() {
		return "QuestionInfoModelForWeb [Basicinfo=" + Basicinfo
				+ ", BasicHandled=" + BasicHandled + ", ListBlock="
				+ ListBlock + ", QuestionScore=" + QuestionScore + ", Score="
				+ Score + ", Score1=" + Score1 + ", Score2=" + Score2
				+ ", Score3=" + Score3 + ", Score4=" + Score4 + ", RemarkList="
				+ RemarkList + ", RemarkIsClear=" + RemarkIsClear
				+ ", ImagePath=" + ImagePath + ", SourceImagePath="
				+ SourceImagePath + ", SourceImageName=" + SourceImageName
				+ ", RemarkIsReview=" + RemarkIsReview + "]";
	}

}
