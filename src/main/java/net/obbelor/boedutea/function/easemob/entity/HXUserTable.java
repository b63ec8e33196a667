package net.obbelor.boedutea.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

/**
 * A chat contact stored in the chat database: chat user name, shown name, head photo, type and
 * the class it belongs to.
 */
@Table(name = "HXUserTable")
public class HXUserTable {

	/**
	 * Set by the database on insert; 0 in objects not yet saved.
	 */
	@Id(autoIncrement = true)
	int id;
	String username;
	String nick;
	String avatar;
	String type;
	/**
	 * classname and classcode are the same pair HXClassTable stores, tying a contact to its class.
	 */
	String classname;
	String classcode;

	public HXUserTable() {
	}

	public HXUserTable(String username, String nick, String avatar, String type, String classname, String classcode) {
		this.username = username;
		this.nick = nick;
		this.avatar = avatar;
		this.type = type;
		this.classname = classname;
		this.classcode = classcode;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getType() {
		return type;
	}

	public String getClassname() {
		return classname;
	}

	public String getClasscode() {
		return classcode;
	}
}
