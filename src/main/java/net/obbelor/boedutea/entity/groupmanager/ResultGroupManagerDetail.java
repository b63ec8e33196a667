/*
 * BaseAsynResult subtype whose payload is a GroupManagerDetail, which in turn wraps one
 * GroupManagerDetailItem, so callers reach the item through getData() then
 * getMobileChatGroupAndMembers().
 */
package net.obbelor.boedutea.entity.groupmanager;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
* 讨论组成员数据接口
* 
* 
*/
public class ResultGroupManagerDetail extends BaseAsynResult {
	
	
	private static final long serialVersionUID = 1L;

	private GroupManagerDetail data;

	public GroupManagerDetail getData() {
		return data;
	}

	public void setData(GroupManagerDetail data) {
		this.data = data;
	}
	
	

}
