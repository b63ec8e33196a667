/*
 * Read-only record of one student in a school list: real name, grade name, class name and portrait
 * string. It has only getters, so no method of this class sets a field.
 */
package net.obbelor.boedutea.entity.schoolstudent;

import java.io.Serializable;

public class SchoolStudentItem implements Serializable {
	private String realName;
	private String gradeName;
	private String className;
	private String portrait;

	public String getRealName() {
		return realName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassName() {
		return className;
	}

	public String getPortrait() {
		return portrait;
	}
}
