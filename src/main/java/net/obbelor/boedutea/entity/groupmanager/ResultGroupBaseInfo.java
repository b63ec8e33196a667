/*
 * BaseAsynResult subtype whose data field carries a single GroupBaseInfoItem, which stays null
 * until setData is called.
 */
package net.obbelor.boedutea.entity.groupmanager;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
* 获取讨论组基础数据结果
* 
* 
*/
public class ResultGroupBaseInfo extends BaseAsynResult {
	
	
	private static final long serialVersionUID = 1L;

	private GroupBaseInfoItem data;

	public GroupBaseInfoItem getData() {
		return data;
	}

	public void setData(GroupBaseInfoItem data) {
		this.data = data;
	}
	
	

}
