/*
 * Pairs a class code and a class name; the empty constructor leaves both null, and afterwards only
 * the code can be set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 班级:班级编号和名称
 */
public class ClassInfo implements Serializable {
	private String classCode;
	private String className;

	public ClassInfo() {
	}

	public ClassInfo(String classCode, String className) {
		this.classCode = classCode;
		this.className = className;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
}
