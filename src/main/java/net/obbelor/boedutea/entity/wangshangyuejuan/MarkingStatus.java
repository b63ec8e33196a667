/*
 * Summarises marking progress for a question group: a marking count, group and marking-type names,
 * the contained questions, the marking user, a total count, and a task count and average score
 * held as strings. The fields are private, so outside code reaches them only through the
 * pass-through accessors.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class MarkingStatus {
	private int MarkingCount;
	private String QuestionGroupName;
	private String MarkingTypeName;
	private String ContainQuestion;
	private String MarkingUser;
	private int AllCount;
	/**
	 * Stored as text rather than a number, so callers parse it before doing arithmetic; AvgScore
	 * below is kept the same way.
	 */
	private String TaskCount;
	private String AvgScore;

	public int getMarkingCount() {
		return MarkingCount;
	}

	public void setMarkingCount(int markingCount) {
		MarkingCount = markingCount;
	}

	public String getQuestionGroupName() {
		return QuestionGroupName;
	}

	public void setQuestionGroupName(String questionGroupName) {
		QuestionGroupName = questionGroupName;
	}

	public String getMarkingTypeName() {
		return MarkingTypeName;
	}

	public void setMarkingTypeName(String markingTypeName) {
		MarkingTypeName = markingTypeName;
	}

	public String getContainQuestion() {
		return ContainQuestion;
	}

	public void setContainQuestion(String containQuestion) {
		ContainQuestion = containQuestion;
	}

	public String getMarkingUser() {
		return MarkingUser;
	}

	public void setMarkingUser(String markingUser) {
		MarkingUser = markingUser;
	}

	public int getAllCount() {
		return AllCount;
	}

	public void setAllCount(int allCount) {
		AllCount = allCount;
	}

	public String getTaskCount() {
		return TaskCount;
	}

	public void setTaskCount(String taskCount) {
		TaskCount = taskCount;
	}

	public String getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}

}
