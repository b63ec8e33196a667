/*
 * Pairs one KnowledgePointBaseInfo with a list of KnowledgePoint rows, each holding a question id
 * plus student, class and grade score rates as strings for a test type; ResultKnowledgePointData
 * carries an instance as its data.
 */
package net.obbelor.boedutea.entity.analysis;

import java.util.List;

/**
 * 知识点
 */
public class KnowledgePointData {

	private KnowledgePointBaseInfo mobileKnowledgePointScoreBaseInfo;
	/**
	 * Both fields stay null until their setters run, and the list is stored and returned as the
	 * same reference, not copied.
	 */
	private List<KnowledgePoint> mobileKnowledgePointScoreList;

	/**
	 * @return the mobileKnowledgePointScoreBaseInfo
	 */
	public KnowledgePointBaseInfo getMobileKnowledgePointScoreBaseInfo() {
		return mobileKnowledgePointScoreBaseInfo;
	}

	/**
	 * @param mobileKnowledgePointScoreBaseInfo
	 *            the mobileKnowledgePointScoreBaseInfo to set
	 */
	public void setMobileKnowledgePointScoreBaseInfo(
			KnowledgePointBaseInfo mobileKnowledgePointScoreBaseInfo) {
		this.mobileKnowledgePointScoreBaseInfo = mobileKnowledgePointScoreBaseInfo;
	}

	/**
	 * @return the mobileKnowledgePointScoreList
	 */
	public List<KnowledgePoint> getMobileKnowledgePointScoreList() {
		return mobileKnowledgePointScoreList;
	}

	/**
	 * @param mobileKnowledgePointScoreList
	 *            the mobileKnowledgePointScoreList to set
	 */
	public void setMobileKnowledgePointScoreList(
			List<KnowledgePoint> mobileKnowledgePointScoreList) {
		this.mobileKnowledgePointScoreList = mobileKnowledgePointScoreList;
	}
}
