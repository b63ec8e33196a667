/*
 * Wraps the list of RequestFSDXListItem entries held under mobileTeacherUserList; the getter
 * returns the stored list, null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class FSDXListItem implements Serializable {
	private List<RequestFSDXListItem> mobileTeacherUserList;

	public List<RequestFSDXListItem> getMobileTeacherUserList() {
		return mobileTeacherUserList;
	}

	public void setMobileTeacherUserList(
			List<RequestFSDXListItem> mobileTeacherUserList) {
		this.mobileTeacherUserList = mobileTeacherUserList;
	}
}
