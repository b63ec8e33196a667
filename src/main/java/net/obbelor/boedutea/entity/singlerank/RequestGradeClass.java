/*
 * Write-only request parameters: a flag, a grade code and a teacher number can be set, but the
 * class offers no getters.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;

public class RequestGradeClass implements Serializable {
	private String flag;
	private String gradeCode;
	private String teacherNo;

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public void setTeacherNo(String teacherNo) {
		this.teacherNo = teacherNo;
	}
}
