/*
 * Response wrapper that adds a list of TermTotalDatas groups to the shared asynchronous result
 * base. The list is stored by reference and may be null.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultTermTotal extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List< TermTotalDatas> data;

	public List<TermTotalDatas> getData() {
		return data;
	}

	public void setData(List<TermTotalDatas> data) {
		this.data = data;
	}

}
