/*
 * Bundles what one result detail screen shows: a chart description, the line-chart series as
 * LineDataEntity objects, and a ranking list of SelectSingleItem entries. The setters store the
 * list references they are given.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.entity.analysis.LineDataEntity;

public class GZFX_ResultDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chartDescription;// 图表描述
	private List<LineDataEntity> lineData; // 折线图Y轴数据
	/**
	 * Each list stays null until its setter is called, so readers must handle null as well as
	 * empty.
	 */
	private List<SelectSingleItem> resultList;// 进行排名

	public String getChartDescription() {
		return chartDescription;
	}

	public void setChartDescription(String chartDescription) {
		this.chartDescription = chartDescription;
	}

	public List<LineDataEntity> getLineData() {
		return lineData;
	}

	public void setLineData(List<LineDataEntity> lineData) {
		this.lineData = lineData;
	}

	public List<SelectSingleItem> getResultList() {
		return resultList;
	}

	public void setResultList(List<SelectSingleItem> resultList) {
		this.resultList = resultList;
	}

}
