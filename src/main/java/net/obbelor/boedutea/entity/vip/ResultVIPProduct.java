/*
 * Response wrapper that adds a list of VIPProductItem entries to the shared asynchronous result
 * base. The list is stored and returned as given, so a null or empty list passes straight through.
 */
package net.obbelor.boedutea.entity.vip;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultVIPProduct extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List<VIPProductItem> data;

	public List<VIPProductItem> getData() {
		return data;
	}

	public void setData(List<VIPProductItem> data) {
		this.data = data;
	}

}
