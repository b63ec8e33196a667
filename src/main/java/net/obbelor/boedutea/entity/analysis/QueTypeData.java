package net.obbelor.boedutea.entity.analysis;

import java.util.List;

/**
 * 试题类型
 */
public class QueTypeData {

	/**
	 * The base info and the list are held separately. Either may be null until it is set.
	 */
	private QueTypeBaseInfo mobileQueTypeScoreBaseInfo;
	private List<QueType> mobileQueTypeScoreList;

	/**
	 * @return the mobileQueTypeScoreBaseInfo
	 */
	public QueTypeBaseInfo getMobileQueTypeScoreBaseInfo() {
		return mobileQueTypeScoreBaseInfo;
	}

	/**
	 * @param mobileQueTypeScoreBaseInfo the mobileQueTypeScoreBaseInfo to set
	 */
	public void setMobileQueTypeScoreBaseInfo(
			QueTypeBaseInfo mobileQueTypeScoreBaseInfo) {
		this.mobileQueTypeScoreBaseInfo = mobileQueTypeScoreBaseInfo;
	}

	/**
	 * @return the mobileQueTypeScoreList
	 */
	public List<QueType> getMobileQueTypeScoreList() {
		// The list is returned by reference, not copied, so any change a caller makes is seen by
		// this object.
		return mobileQueTypeScoreList;
	}

	/**
	 * @param mobileQueTypeScoreList the mobileQueTypeScoreList to set
	 */
	public void setMobileQueTypeScoreList(List<QueType> mobileQueTypeScoreList) {
		this.mobileQueTypeScoreList = mobileQueTypeScoreList;
	}

}
