/*
 * Serializable container for three lists: GZFXResultSeriesItem series values, TLResultListItem
 * entries and GZFXAllTestNameItem test names. Each list is stored and returned by reference
 * through its setter and getter and stays null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class TLResultDetailItem implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<GZFXResultSeriesItem> seriesValue;

	/**
	 * Its elements are TLResultListItem rows, whose score rates are strings.
	 */
	private List<TLResultListItem> quList;
	
	private List<GZFXAllTestNameItem> allTestName;	
	
	public List<GZFXResultSeriesItem> getSeriesValue() {
		return seriesValue;
	}

	public void setSeriesValue(List<GZFXResultSeriesItem> seriesValue) {
		this.seriesValue = seriesValue;
	}

	public List<TLResultListItem> getQuList() {
		return quList;
	}

	public void setQuList(List<TLResultListItem> quList) {
		this.quList = quList;
	}

	public List<GZFXAllTestNameItem> getAllTestName() {
		return allTestName;
	}

	public void setAllTestName(List<GZFXAllTestNameItem> allTestName) {
		this.allTestName = allTestName;
	}

}
