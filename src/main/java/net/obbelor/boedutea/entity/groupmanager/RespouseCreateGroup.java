/*
 * Holds the list of ResponseCreateGroupItem entries that ResultCreateGroup returns, so one
 * group-creation reply can report several entries, each with its own id, progress and error
 * usernames.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;
import java.util.List;

/***
 * 创建讨论组接口返回值
 * @RespouseCreateGroup 
 * 
 *
 */
public class RespouseCreateGroup implements Serializable{
	private List<ResponseCreateGroupItem> mobileSchoolGroupReturnMsgs;

	public List<ResponseCreateGroupItem> getMobileSchoolGroupReturnMsgs() {
		return mobileSchoolGroupReturnMsgs;
	}

	public void setMobileSchoolGroupReturnMsgs(
			List<ResponseCreateGroupItem> mobileSchoolGroupReturnMsgs) {
		this.mobileSchoolGroupReturnMsgs = mobileSchoolGroupReturnMsgs;
	} 
	
	
}
