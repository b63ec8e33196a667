package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * One chat group of the teacher's grade on the server (ResultGroupEntity.data): the group's id
 * (username) and name.
 */
public class MyGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the group's id, so tell groups apart by this value rather than by groupName.
	 */
	private String username;
	private String groupName;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
