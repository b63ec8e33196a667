/*
 * Holds a student record of six strings: id, name, class name, class code, pinyin and shouzimu.
 * Each has a getter and a setter and starts null.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class SearchStudent implements Serializable {
	private String stuID;
	private String stuName;
	private String className;
	private String classCode;
	/**
	 * The value is stored as given and nothing here derives it from stuName, so callers must
	 * update it when the name changes.
	 */
	private String pinyin;
	private String shouzimu;

	public String getStuID() {
		return stuID;
	}

	public void setStuID(String stuID) {
		this.stuID = stuID;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getShouzimu() {
		return shouzimu;
	}

	public void setShouzimu(String shouzimu) {
		this.shouzimu = shouzimu;
	}
}
