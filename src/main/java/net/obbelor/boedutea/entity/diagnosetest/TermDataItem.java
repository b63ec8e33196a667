/*
 * Serializable record pairing a term's total name with its list of MobileTermTestItem entries, and
 * the element type of the list held by ResultTermData.
 */
package net.obbelor.boedutea.entity.diagnosetest;

import java.io.Serializable;
import java.util.List;

public class TermDataItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this stored list itself, so edits made through it change this object; the
	 * field is null until set.
	 */
	private List<MobileTermTestItem> mobileTermTestList;

	private String termTotalName;

	public String getTermTotalName() {
		return termTotalName;
	}

	public void setTermTotalName(String termTotalName) {
		this.termTotalName = termTotalName;
	}

	public List<MobileTermTestItem> getMobileTermTestList() {
		return mobileTermTestList;
	}

	public void setMobileTermTestList(
			List<MobileTermTestItem> mobileTermTestList) {
		this.mobileTermTestList = mobileTermTestList;
	}

}
