/*
 * BaseAsynResult subtype whose data field carries a RespouseCreateGroup, giving the group-creation
 * result one typed payload.
 */
package net.obbelor.boedutea.entity.groupmanager;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultCreateGroup  extends BaseAsynResult {
	
	
	private static final long serialVersionUID = 1L;

	private RespouseCreateGroup data;

	public RespouseCreateGroup getData() {
		return data;
	}

	public void setData(RespouseCreateGroup data) {
		this.data = data;
	}
	
	
}
