/*
 * Holds one row of a marking-history list: row position, history ID, student and secret codes,
 * step text, total score, handled date as text, row number, total count and a conflict indicator.
 * It does not implement Serializable. Every accessor passes its value through except
 * getAllowRemark, which is derived.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class MarkHistoryViewModel {

	public int RowIndex;
	public int MarkingHistoryID;
	public String StudentCode;
	public String SecretCode;
	public String MarkingStepText;
	public double AllScore;
	public String HandledDate;
	public int RowNumber;
	public int AllCount;
	public int IsConstict;
	public String AllowRemark;

	/**
	 * Computed from IsConstict alone, not from the AllowRemark field: 0 returns "是" (yes) and any
	 * other value, such as 1, returns "否" (no). Setting AllowRemark directly does not change this
	 * result.
	 */
	public String getAllowRemark() {
		return IsConstict == 0 ? "是" : "否";
	}

	public int getRowIndex() {
		return RowIndex;
	}

	public void setRowIndex(int rowIndex) {
		RowIndex = rowIndex;
	}

	public int getMarkingHistoryID() {
		return MarkingHistoryID;
	}

	public void setMarkingHistoryID(int markingHistoryID) {
		MarkingHistoryID = markingHistoryID;
	}

	public String getStudentCode() {
		return StudentCode;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public String getSecretCode() {
		return SecretCode;
	}

	public void setSecretCode(String secretCode) {
		SecretCode = secretCode;
	}

	public String getMarkingStepText() {
		return MarkingStepText;
	}

	public void setMarkingStepText(String markingStepText) {
		MarkingStepText = markingStepText;
	}

	public double getAllScore() {
		return AllScore;
	}

	public void setAllScore(double allScore) {
		AllScore = allScore;
	}

	public String getHandledDate() {
		return HandledDate;
	}

	public void setHandledDate(String handledDate) {
		HandledDate = handledDate;
	}

	public int getRowNumber() {
		return RowNumber;
	}

	public void setRowNumber(int rowNumber) {
		RowNumber = rowNumber;
	}

	public int getAllCount() {
		return AllCount;
	}

	public void setAllCount(int allCount) {
		AllCount = allCount;
	}

	public int getIsConstict() {
		return IsConstict;
	}

	public void setIsConstict(int isConstict) {
		IsConstict = isConstict;
	}

}
