/*
 * Response wrapper that adds one TotalAppriseData overall-evaluation payload to the shared
 * asynchronous result base; data is null until set.
 */
package net.obbelor.boedutea.entity.vipreport;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultTotalAppriseData extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private TotalAppriseData data;

	public TotalAppriseData getData() {
		return data;
	}

	public void setData(TotalAppriseData data) {
		this.data = data;
	}
}
