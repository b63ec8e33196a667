/*
 * Pairs one CognitionBaseInfo with a list of Cognition rows, each carrying personal, class and
 * grade score rates as strings for one test type; ResultCognitionData carries an instance as its
 * data.
 */
package net.obbelor.boedutea.entity.analysis;

import java.util.List;

public class CognitionData {

	private CognitionBaseInfo mobileCognitionScoreBaseInfo;
	/**
	 * The getter and setter hand over this list reference itself, so changes made by a caller show
	 * up here.
	 */
	private List<Cognition> mobileCognitionScoreList;

	/**
	 * @return the mobileCognitionScoreBaseInfo
	 */
	public CognitionBaseInfo getMobileCognitionScoreBaseInfo() {
		return mobileCognitionScoreBaseInfo;
	}

	/**
	 * @param mobileCognitionScoreBaseInfo
	 *            the mobileCognitionScoreBaseInfo to set
	 */
	public void setMobileCognitionScoreBaseInfo(
			CognitionBaseInfo mobileCognitionScoreBaseInfo) {
		this.mobileCognitionScoreBaseInfo = mobileCognitionScoreBaseInfo;
	}

	/**
	 * @return the mobileCognitionScoreList
	 */
	public List<Cognition> getMobileCognitionScoreList() {
		return mobileCognitionScoreList;
	}

	/**
	 * @param mobileCognitionScoreList the mobileCognitionScoreList to set
	 */
	public void setMobileCognitionScoreList(
			List<Cognition> mobileCognitionScoreList) {
		this.mobileCognitionScoreList = mobileCognitionScoreList;
	}
}
