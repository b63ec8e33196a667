package net.obbelor.boedutea.entity.analysistest;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 所有题目类型数据
 */
public class ResultTestItemDetails extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The payload is a list with one entry per detailed item. It is null until set, and it is
	 * returned without being copied.
	 */
	private List<TestItemDetails> data;

	/**
	 * @return the data
	 */
	public List<TestItemDetails> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(List<TestItemDetails> data) {
		this.data = data;
	}
	
}
