/*
 * Bundles mobile statistics for a survey: a participant count, a total vote count and a list of
 * WJDCItem1 entries, each stored and returned as given by its accessors.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 移动端统计数量 对象
 * 
 * 
 */
public class WJDCItem4 implements Serializable {
	/* 参与人数 */
	private int peopleNum;
	/* 调查项的投票总数 */
	private int voteCountNum;
	/* WJDCItem1的数组 */
	private List<WJDCItem1> mobileQuestionCountList;

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getVoteCountNum() {
		return voteCountNum;
	}

	public void setVoteCountNum(int voteCountNum) {
		this.voteCountNum = voteCountNum;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it show in this object; it
	 * stays null until set.
	 */
	public List<WJDCItem1> getMobileQuestionCountList() {
		return mobileQuestionCountList;
	}

	public void setMobileQuestionCountList(
			List<WJDCItem1> mobileQuestionCountList) {
		this.mobileQuestionCountList = mobileQuestionCountList;
	}
}
