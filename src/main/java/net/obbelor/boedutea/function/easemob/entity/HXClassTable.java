/*
 * A row is built empty or from its type, class name and code. It has only getters, so its fields
 * change only through a constructor or code in this package.
 */
package net.obbelor.boedutea.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

/**
 * A chat class (group of contacts) stored in the chat database.
 */
@Table(name = "HXClassTable")
public class HXClassTable {

	/**
	 * Stays 0 until the store assigns it, as autoIncrement asks.
	 */
	@Id(autoIncrement = true)
	int id;
	String type;
	String classname;
	String classcode;

	public HXClassTable() {
	}

	public HXClassTable(String type, String classname, String classcode) {
		this.type = type;
		this.classname = classname;
		this.classcode = classcode;
	}

	public int getId() {
		return id;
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
