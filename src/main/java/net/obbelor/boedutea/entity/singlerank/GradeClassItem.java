/*
 * Read-only entry that pairs a class code and class name with the name of its grade; it has no
 * setters.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class GradeClassItem implements Serializable {
	private String gradeName;
	private String classCode;
	private String className;

	public String getGradeName() {
		return gradeName;
	}

	public String getClassCode() {
		return classCode;
	}

	public String getClassName() {
		return className;
	}
}
