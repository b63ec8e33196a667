/*
 * Describes one questionnaire row with the same fields as WJDCItem6 plus readFlag and
 * openQuesResult. Only quesId, quesFlag and readFlag have setters; the other fields have getters
 * only.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class WJDCItem9 implements Serializable {
	private int quesId;
	private String quesTitle;
	private String creater;
	private String createTime;
	private String endTime;
	private int quesFlag;
	/**
	 * Because they have setters, readFlag and quesFlag are the only status values a caller can
	 * change on a filled row.
	 */
	private int readFlag;
	private int sendState;
	private int openQuesResult;

	public int getQuesId() {
		return quesId;
	}

	public void setQuesId(int quesId) {
		this.quesId = quesId;
	}

	public String getQuesTitle() {
		return quesTitle;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getQuesFlag() {
		return quesFlag;
	}

	public void setQuesFlag(int quesFlag) {
		this.quesFlag = quesFlag;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public int getSendState() {
		return sendState;
	}

	public int getOpenQuesResult() {
		return openQuesResult;
	}
}
