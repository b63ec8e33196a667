/*
 * Groups one class's ranges for the new-exam progress view: a class name plus a list of
 * UpForwardStuClassRange entries. The list stays null until setRangeList is called.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

/**
 * [班级进步学生概况]
 *	
 */
public class UpForwardStuClassEntity {
	private String className;
    private List<UpForwardStuClassRange> rangeList;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<UpForwardStuClassRange> getRangeList() {
		return rangeList;
	}

	public void setRangeList(List<UpForwardStuClassRange> rangeList) {
		this.rangeList = rangeList;
	}
}
