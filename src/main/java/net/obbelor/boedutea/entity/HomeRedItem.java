/*
 * Carries three int counts for the home screen, one each for homework, notices and questionnaires,
 * with plain getters and setters.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class HomeRedItem implements Serializable {

	private static final long serialVersionUID = 1L;

	// 家庭作业
	private int homeworkNum;
	// 通知公告
	private int noticeNum;
	// 问卷调查
	private int questionnaireNum;

	/**
	 * Counts default to 0 when never set, so an unset count and a real zero look the same.
	 */
	public int getHomeworkNum() {
		return homeworkNum;
	}

	public void setHomeworkNum(int homeworkNum) {
		this.homeworkNum = homeworkNum;
	}

	public int getNoticeNum() {
		return noticeNum;
	}

	public void setNoticeNum(int noticeNum) {
		this.noticeNum = noticeNum;
	}

	public int getQuestionnaireNum() {
		return questionnaireNum;
	}

	public void setQuestionnaireNum(int questionnaireNum) {
		this.questionnaireNum = questionnaireNum;
	}

}
