/*
 * Describes one subject of a test with a mix of text codes and int fields. Setters exist only for
 * testcode, course_code and coursename, and getters exist for every field but testcode.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class TestSubjectItem implements Serializable {
	private String testcode;
	private int course_code;
	private String coursename;
	private String subjectcode;
	/**
	 * An int, so it reads 0 when never filled.
	 */
	private int image_count;
	private String goodStudentId;

	public void setTestcode(String testcode) {
		this.testcode = testcode;
	}

	public int getCourse_code() {
		return course_code;
	}

	public void setCourse_code(int course_code) {
		this.course_code = course_code;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getSubjectcode() {
		return subjectcode;
	}

	public int getImage_count() {
		return image_count;
	}

	public String getGoodStudentId() {
		return goodStudentId;
	}
}
