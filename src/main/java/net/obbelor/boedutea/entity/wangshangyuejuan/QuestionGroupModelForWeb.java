/*
 * Describes one marking task, a question group, as exchanged when tasks are fetched: code and
 * name, marking type, workload, marker role, a selection flag, contained questions, an image-cut
 * flag, consistency-monitoring settings, whether group discussion is open, a grade ID and
 * per-region counts. Every accessor only reads or writes its public field. Unlike the capitalised
 * sibling beans, the field names start in lower case, so a default Gson instance binds lower-case
 * JSON keys to them.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.util.List;

/**
 * 该类用于在获取阅卷任务时，与服务器进行数据交换。
 */
public class QuestionGroupModelForWeb {
	public String questionGroupCode;
	public String questionGroupName;
	public int markingTypeID;
	public int markQuantity;            //工作量
	public int markerRoleID;
	/**
	 * Boolean fields follow JavaBeans naming, so isSelected pairs with isSelected() and
	 * setSelected(); isCutImage, isConsistencyMonitor and isGroupBandOpen follow the same pattern.
	 */
	public boolean isSelected;
	public String containQuestion;
	public boolean isCutImage;
	public boolean isConsistencyMonitor;
	/**
	 * A float ratio kept next to the integer consistCount; nothing in this class links the two or
	 * limits the ratio's range.
	 */
	public float consistencyRatio;
	public int consistCount;
	public boolean isGroupBandOpen;            //是否开启合议
	public int questionGradeID;
	/**
	 * Stays null, not an empty list, when never set; the getter returns this same list object, so
	 * changes made through it show up here.
	 */
	public List<QuestionRegionCount> questionGroupRegionCounts;

	public String getQuestionGroupCode() {
		return questionGroupCode;
	}

	public void setQuestionGroupCode(String questionGroupCode) {
		this.questionGroupCode = questionGroupCode;
	}

	public String getQuestionGroupName() {
		return questionGroupName;
	}

	public void setQuestionGroupName(String questionGroupName) {
		this.questionGroupName = questionGroupName;
	}

	public int getMarkingTypeID() {
		return markingTypeID;
	}

	public void setMarkingTypeID(int markingTypeID) {
		this.markingTypeID = markingTypeID;
	}

	public int getMarkQuantity() {
		return markQuantity;
	}

	public void setMarkQuantity(int markQuantity) {
		this.markQuantity = markQuantity;
	}

	public int getMarkerRoleID() {
		return markerRoleID;
	}

	public void setMarkerRoleID(int markerRoleID) {
		this.markerRoleID = markerRoleID;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getContainQuestion() {
		return containQuestion;
	}

	public void setContainQuestion(String containQuestion) {
		this.containQuestion = containQuestion;
	}

	public boolean isCutImage() {
		return isCutImage;
	}

	public void setCutImage(boolean isCutImage) {
		this.isCutImage = isCutImage;
	}

	public boolean isConsistencyMonitor() {
		return isConsistencyMonitor;
	}

	public void setConsistencyMonitor(boolean isConsistencyMonitor) {
		this.isConsistencyMonitor = isConsistencyMonitor;
	}

	public float getConsistencyRatio() {
		return consistencyRatio;
	}

	public void setConsistencyRatio(float consistencyRatio) {
		this.consistencyRatio = consistencyRatio;
	}

	public int getConsistCount() {
		return consistCount;
	}

	public void setConsistCount(int consistCount) {
		this.consistCount = consistCount;
	}

	public boolean isGroupBandOpen() {
		return isGroupBandOpen;
	}

	public void setGroupBandOpen(boolean isGroupBandOpen) {
		this.isGroupBandOpen = isGroupBandOpen;
	}

	public int getQuestionGradeID() {
		return questionGradeID;
	}

	public void setQuestionGradeID(int questionGradeID) {
		this.questionGradeID = questionGradeID;
	}

	public List<QuestionRegionCount> getQuestionGroupRegionCounts() {
		return questionGroupRegionCounts;
	}

	public void setQuestionGroupRegionCounts(
			List<QuestionRegionCount> questionGroupRegionCounts) {
		this.questionGroupRegionCounts = questionGroupRegionCounts;
	}

}
