/*
 * Groups three lists for knowledge-point analysis: series values across exams, result rows of
 * ZSDResultListItem, and all exam names. Each list is set and returned as the same reference.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 知识点分析-题目得分率列表
 * 
 * 
 *
 */
public class ZSDResultDetailItem implements Serializable {

	/**
	 * Serial version is fixed at 1; with standard Java serialization, the list elements must
	 * themselves be serializable for a populated instance to serialize.
	 */
	private static final long serialVersionUID = 1L;
	/* 多次考试知识点序列 */
	private List<GZFXResultSeriesItem> seriesValue;
	/* 具体知识点信息 */
	private List<ZSDResultListItem> zsdResultList;
	/* 所有考试名称 */
	private List<GZFXAllTestNameItem> allTestNameList;

	public List<GZFXResultSeriesItem> getSeriesValue() {
		return seriesValue;
	}

	public void setSeriesValue(List<GZFXResultSeriesItem> seriesValue) {
		this.seriesValue = seriesValue;
	}

	public List<ZSDResultListItem> getZsdResultList() {
		return zsdResultList;
	}

	public void setZsdResultList(List<ZSDResultListItem> zsdResultList) {
		this.zsdResultList = zsdResultList;
	}

	public List<GZFXAllTestNameItem> getAllTestNameList() {
		return allTestNameList;
	}

	public void setAllTestNameList(List<GZFXAllTestNameItem> allTestNameList) {
		this.allTestNameList = allTestNameList;
	}
}
