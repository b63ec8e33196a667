/*
 * Read-only grouping of a course name with a list of ClassPartialClass entries, exposed only
 * through getters.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;
import java.util.List;

public class ClassPartial implements Serializable {
	private String courseName;
	private List<ClassPartialClass> classList;

	public String getCourseName() {
		return courseName;
	}

	public List<ClassPartialClass> getClassList() {
		return classList;
	}
}
