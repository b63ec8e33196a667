/*
 * Extends BaseAsynResult with a list of StuTestItem in data, stored by reference and null until
 * set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultStuTestItem extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List<StuTestItem> data;

	public List<StuTestItem> getData() {
		return data;
	}

	public void setData(List<StuTestItem> data) {
		this.data = data;
	}
}
