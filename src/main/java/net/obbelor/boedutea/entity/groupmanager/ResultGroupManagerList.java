/*
 * BaseAsynResult subtype whose payload is a GroupManagerList; callers reach the items through
 * getData().getChatGroups(), and either step may return null.
 */
package net.obbelor.boedutea.entity.groupmanager;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
* 
* 班级数据实体。
* 
*/
public class ResultGroupManagerList extends BaseAsynResult {
	
	
	private static final long serialVersionUID = 1L;

	private GroupManagerList data;

	public GroupManagerList getData() {
		return data;
	}

	public void setData(GroupManagerList data) {
		this.data = data;
	}
	
	

}
