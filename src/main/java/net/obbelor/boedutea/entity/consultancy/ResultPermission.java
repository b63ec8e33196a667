/*
 * Wraps a single Permission object as the data payload of a BaseAsynResult subtype, read and
 * written through a plain getter and setter pair.
 */
package net.obbelor.boedutea.entity.consultancy;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultPermission extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private Permission data;

	public Permission getData() {
		return data;
	}

	public void setData(Permission data) {
		this.data = data;
	}

}
