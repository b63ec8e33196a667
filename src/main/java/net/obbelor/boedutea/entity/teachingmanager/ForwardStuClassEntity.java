/*
 * Groups the improving-student ranges of one class: a class name plus its list of
 * ForwardStuClassRange entries. The list stays null until setRangeList is called.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

/**
 * [班级进步学生概况]
 *	
 */
public class ForwardStuClassEntity {
	private String className;
	private List<ForwardStuClassRange> rangeList;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<ForwardStuClassRange> getRangeList() {
		return rangeList;
	}

	public void setRangeList(List<ForwardStuClassRange> rangeList) {
		this.rangeList = rangeList;
	}
}
