/*
 * Serializable group that pairs a summary name with its list of MobileTermTest entries;
 * ResultTermTotal returns a list of these groups.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;
import java.util.List;

public class TermTotalDatas implements Serializable {

	private static final long serialVersionUID = 1L;
	private String termTotalName; // 终合名称
	/**
	 * Held by reference, so callers see the same list the setter received, and it may be null or
	 * empty.
	 */
	private List<MobileTermTest> mobileTermTestList; // 次数据及其关系

	public String getTermTotalName() {
		return termTotalName;
	}

	public void setTermTotalName(String termTotalName) {
		this.termTotalName = termTotalName;
	}

	public List<MobileTermTest> getMobileTermTestList() {
		return mobileTermTestList;
	}

	public void setMobileTermTestList(List<MobileTermTest> mobileTermTestList) {
		this.mobileTermTestList = mobileTermTestList;
	}

}
