/*
 * Serializable bundle of parameters naming which exam subject a score report is for and how it is
 * produced. String identifiers sit beside two int settings. Callers set the fields through
 * setters, and nothing is validated. The int course_code is a mode switch separate from the string
 * courseCode.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class CourseParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String testCode; // 考试编号
	private String courseCode; // 考试科目编号
	private String courseName; // 考试科目名称
	private String subjectCode; // 学科编号
	/**
	 * Because this is a primitive int, an instance that never calls setCourse_code reads as 0,
	 * which the comment maps to the marking-mode report.
	 */
	private int course_code; // 接口类型 course_code=0-阅卷模式成绩报告 course_code=1-答案下载模式成绩报告
									// course_code=2-普通成绩报告
	private int image_count; // 成绩报告按页计算的数量
	private String goodStudentId; // 试题跟踪指导学生Id
	private String answerPageUrl; // 答案页的Url

	public String getAnswerPageUrl() {
		return answerPageUrl;
	}

	public void setAnswerPageUrl(String answerPageUrl) {
		this.answerPageUrl = answerPageUrl;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public int getCourse_code() {
		return course_code;
	}

	public void setCourse_code(int course_code) {
		this.course_code = course_code;
	}

	public int getImage_count() {
		return image_count;
	}

	public void setImage_count(int image_count) {
		this.image_count = image_count;
	}

	public String getGoodStudentId() {
		return goodStudentId;
	}

	public void setGoodStudentId(String goodStudentId) {
		this.goodStudentId = goodStudentId;
	}

}
