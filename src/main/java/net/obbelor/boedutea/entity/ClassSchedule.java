/*
 * Serializable schedule entry grouping a ClassInfo, a CourseInfo and the String lsmc; all three
 * stay null until set, and the getters return the stored objects themselves.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 班级课程信息Item
 */
public class ClassSchedule implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String lsmc;
	
	private ClassInfo classInfo;
	private CourseInfo course;	
	
	public String getLsmc() {
		return lsmc;
	}
	public void setLsmc(String lsmc) {
		this.lsmc = lsmc;
	}
	public ClassInfo getClassInfo() {
		return classInfo;
	}
	public void setClassInfo(ClassInfo classInfo) {
		this.classInfo = classInfo;
	}
	public CourseInfo getCourse() {
		return course;
	}
	public void setCourse(CourseInfo course) {
		this.course = course;
	}	
}
