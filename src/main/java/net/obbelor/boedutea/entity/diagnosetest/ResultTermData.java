/*
 * Carries a list of TermDataItem entries as the data payload of a BaseAsynResult subtype; the
 * setter stores the given list reference as is rather than copying it.
 */
package net.obbelor.boedutea.entity.diagnosetest;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultTermData extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private List<TermDataItem> data;

	/**
	 * @return the termDataItems
	 */
	public List<TermDataItem> getData() {
		return data;
	}

	/**
	 * @param termDataItems
	 *            the termDataItems to set
	 */
	public void setData(List<TermDataItem> termDataItems) {
		this.data = termDataItems;
	}

}
