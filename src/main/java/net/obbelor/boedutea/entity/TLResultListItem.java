/*
 * Serializable row of per-question rate values for one student: name and id, a version field, a
 * question with its type and type array, student, class and grade score rates, and a test type.
 * All are stored as strings, with getters and setters only.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class TLResultListItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String stuName;
	private String stuId;
	/**
	 * The field and its accessors are spelled versio, getVersio and setVersio, so the JavaBeans
	 * property name is versio and any mapping by name has to use that spelling.
	 */
	private String versio;
	private String que;
	private String queType;
	private String stuScoreRate;
	private String classScoreRate;
	/**
	 * Likewise spelled gradeScoreRte, which gives the bean property gradeScoreRte rather than
	 * gradeScoreRate.
	 */
	private String gradeScoreRte;
	private String testType;
	/**
	 * Held as a single String despite the Arr in its name, so any splitting into parts is left to
	 * readers.
	 */
	private String queTypeArr;
	
	public String getVersio() {
		return versio;
	}

	public void setVersio(String versio) {
		this.versio = versio;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public String getQueTypeArr() {
		return queTypeArr;
	}

	public void setQueTypeArr(String queTypeArr) {
		this.queTypeArr = queTypeArr;
	}

	public String getQueType() {
		return queType;
	}

	public void setQueType(String queType) {
		this.queType = queType;
	}

	public String getQue() {
		return que;
	}

	public void setQue(String que) {
		this.que = que;
	}

	public String getStuScoreRate() {
		return stuScoreRate;
	}

	public void setStuScoreRate(String stuScoreRate) {
		this.stuScoreRate = stuScoreRate;
	}

	public String getClassScoreRate() {
		return classScoreRate;
	}

	public void setClassScoreRate(String classScoreRate) {
		this.classScoreRate = classScoreRate;
	}

	public String getGradeScoreRte() {
		return gradeScoreRte;
	}

	public void setGradeScoreRte(String gradeScoreRte) {
		this.gradeScoreRte = gradeScoreRte;
	}
	
	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}
}
