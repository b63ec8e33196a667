/*
 * Serializable request naming the subject, exam and student for one subject score report. All
 * three identifiers are strings set by the caller and passed on unchanged, with no validation or
 * defaults.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class RequestCourseScoreReport implements Serializable {
	private static final long serialVersionUID = 1L;
	private String courseCode; // 科目编号
	private String testCode; // 考试编号
	private String stuId; // 成绩报告学生的Id

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

}
