/*
 * Response wrapper that adds one OpenVIPItem payload to the shared asynchronous result base; data
 * stays null until setData is called.
 */
package net.obbelor.boedutea.entity.vip;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultOpenVIP extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private OpenVIPItem data;

	public OpenVIPItem getData() {
		return data;
	}

	public void setData(OpenVIPItem data) {
		this.data = data;
	}
}
