package net.obbelor.boedutea.entity.analysistest;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 选择、判断题数据
 */
public class ResultTestSimpleList extends BaseAsynResult{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The payload is a list of simple items. It starts as null and is stored and returned by
	 * reference.
	 */
	private List<TestSimpleItem> data;

	/**
	 * @return the data
	 */
	public List<TestSimpleItem> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(List<TestSimpleItem> data) {
		this.data = data;
	}
	
}
