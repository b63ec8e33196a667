/*
 * Extends BaseAsynResult with a single EMUser in data, held by reference and null until setData is
 * called.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.function.easemob.entity.EMUser;

public class ResultHXUser extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private EMUser data;

	public EMUser getData() {
		return data;
	}

	public void setData(EMUser data) {
		this.data = data;
	}
}
