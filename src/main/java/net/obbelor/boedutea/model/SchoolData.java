package net.obbelor.boedutea.model;

/**
 * A school in the school list the server sends when a teacher picks their school.
 */
public class SchoolData {
	/**
	 * No setters, so both fields stay null unless the object is filled when read in.
	 */
	private String schoolCode;
	private String schoolName;

	public String getSchoolCode() {
		return schoolCode;
	}

	public String getSchoolName() {
		return schoolName;
	}
}
