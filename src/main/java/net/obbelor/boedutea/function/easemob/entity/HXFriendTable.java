/*
 * A row is built empty, from the message fields with id left at 0, or with an existing id as well.
 * The id form chains to the six-argument constructor and then sets the id; fields are readable
 * only through getters.
 */
package net.obbelor.boedutea.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

/**
 * An invitation message stored in the chat database; status is the InviteMesageStatus ordinal.
 */
@Table(name = "HXFriendTable")
public class HXFriendTable {

	/**
	 * 0 in rows built without an id; the seven-argument constructor carries an existing one.
	 */
	@Id(autoIncrement = true)
	int id;
	String username;
	String groupid;
	String groupname;
	long time;
	String reason;
	/**
	 * Stored as an int, so reading it back depends on the constant order of InviteMesageStatus
	 * staying the same.
	 */
	int status;

	public HXFriendTable() {
	}

	public HXFriendTable(String username, String groupid, String groupname, long time, String reason, int status) {
		this.username = username;
		this.groupid = groupid;
		this.groupname = groupname;
		this.time = time;
		this.reason = reason;
		this.status = status;
	}

	public HXFriendTable(int id, String username, String groupid, String groupname, long time, String reason, int status) {
		this(username, groupid, groupname, time, reason, status);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public long getTime() {
		return time;
	}

	public String getReason() {
		return reason;
	}

	public int getStatus() {
		return status;
	}
}
