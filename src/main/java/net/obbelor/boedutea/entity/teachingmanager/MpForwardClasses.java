/*
 * Pairs a class name with an int count; it is the element type of the class list in
 * MpForwardStuDist.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class MpForwardClasses implements Serializable {
	private String className;
	/**
	 * Reads 0 until setNum is called.
	 */
	private int num;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
