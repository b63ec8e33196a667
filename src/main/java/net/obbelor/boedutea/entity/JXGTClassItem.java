/*
 * Holds one class entry with an int id, a type, a class name and a class code, all mutable.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class JXGTClassItem implements Serializable {
	private int id;
	private String type;
	private String classname;
	private String classcode;

	/**
	 * The id can be set but has no getter, so it can only be read back through serialization or
	 * reflection on the field.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}
}
