/*
 * Read-only pair of a subject code and a subject name, exposed only through getters.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class ClassCourseItem implements Serializable {
	private String subjectCode;
	private String subjectName;

	public String getSubjectCode() {
		return subjectCode;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
