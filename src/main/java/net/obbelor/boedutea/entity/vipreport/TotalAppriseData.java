/*
 * Payload of an overall exam evaluation for one student. It combines headline figures (own score,
 * full score, beat rates, averages and maxima) with strength and weakness texts for this and past
 * exams, class and grade score distributions, per-course score lists and ranking image addresses.
 * ResultTotalAppriseData carries one of these. Scalar values are strings and nested objects and
 * lists are stored by reference, so getters return exactly what setters stored, or null.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.util.List;

public class TotalAppriseData{

	private String testName; // 考试名称
	private String totalAppriseStr; // 总体评价
	/**
	 * myScore is read against fullScore. Because both are strings, a percentage such as 540 of 750
	 * giving 72% has to be computed by the consumer.
	 */
	private String myScore; // 自己的成绩
	private String fullScore; // 满分
	/**
	 * Beat rates are strings too; this class neither parses them nor checks any range.
	 */
	private String classBeatRate; // 班级击败率
	private String gradeBeatRate; // 年级击败率
	private String classAvg; // 班级平均分
	private String gradeAvg; // 年级平均分
	private String classMax; // 班级最高分
	private String gradeMax; // 年级最高分

	/**
	 * These four strength and weakness texts split past exams from the current one and up from
	 * down, and any of them may be null.
	 */
	private String historyScoreUpEvaluate; // 历次考试优点 history_score_up_evaluate
	private String historyScoreDownEvaluate; // 历次考试缺点 history_score_down_evaluate
	private String recentScoreUpEvaluate; // 本次考试优点 recent_score_up_evaluate
	private String recentScoreDownEvaluate; // 本次考试缺点 recent_score_down_evaluate

	/**
	 * Both distributions share the TotalScoreDistribute type, so class data and grade data are
	 * told apart only by which field holds them.
	 */
	private TotalScoreDistribute gradeScoreDistribute; // 年级分数分布
	private TotalScoreDistribute classScoreDistribute; // 班综合成绩表 的表格

	/**
	 * The three CourseInfo lists are read side by side: per-course scores, full marks and
	 * previous-exam scores. Nothing here enforces equal length or matching course order between
	 * them, so pairing entries by index depends on the data that was set.
	 */
	private List<CourseInfo> totalCoursePersonScore; // 班各科成绩表 得分
	private List<CourseInfo> totalCourseFullScore; // 班各科成绩表 总分
	private List<CourseInfo> beforetotalCoursePersonScore; // 班各科成绩表 上次考试得分
	/**
	 * Uses the same VariousScore rows as the subject report's history list.
	 */
	private List<VariousScore> variousScoreReportList; // 历次成绩

	/**
	 * Image addresses are opaque strings; nothing here loads or checks them.
	 */
	private String classRankingImageAddress; // 班级排名图
	private String gradeRankingImageAddress; // 年级排名图

	public String getClassRankingImageAddress() {
		return classRankingImageAddress;
	}

	public void setClassRankingImageAddress(String classRankingImageAddress) {
		this.classRankingImageAddress = classRankingImageAddress;
	}

	public String getGradeRankingImageAddress() {
		return gradeRankingImageAddress;
	}

	public void setGradeRankingImageAddress(String gradeRankingImageAddress) {
		this.gradeRankingImageAddress = gradeRankingImageAddress;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTotalAppriseStr() {
		return totalAppriseStr;
	}

	public void setTotalAppriseStr(String totalAppriseStr) {
		this.totalAppriseStr = totalAppriseStr;
	}

	public String getMyScore() {
		return myScore;
	}

	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}

	public String getClassBeatRate() {
		return classBeatRate;
	}

	public String getFullScore() {
		return fullScore;
	}

	public void setFullScore(String fullScore) {
		this.fullScore = fullScore;
	}

	public void setClassBeatRate(String classBeatRate) {
		this.classBeatRate = classBeatRate;
	}

	public String getGradeBeatRate() {
		return gradeBeatRate;
	}

	public void setGradeBeatRate(String gradeBeatRate) {
		this.gradeBeatRate = gradeBeatRate;
	}

	public String getClassAvg() {
		return classAvg;
	}

	public void setClassAvg(String classAvg) {
		this.classAvg = classAvg;
	}

	public String getGradeAvg() {
		return gradeAvg;
	}

	public void setGradeAvg(String gradeAvg) {
		this.gradeAvg = gradeAvg;
	}

	public String getClassMax() {
		return classMax;
	}

	public void setClassMax(String classMax) {
		this.classMax = classMax;
	}

	public String getGradeMax() {
		return gradeMax;
	}

	public void setGradeMax(String gradeMax) {
		this.gradeMax = gradeMax;
	}

	public String getHistoryScoreUpEvaluate() {
		return historyScoreUpEvaluate;
	}

	public void setHistoryScoreUpEvaluate(String historyScoreUpEvaluate) {
		this.historyScoreUpEvaluate = historyScoreUpEvaluate;
	}

	public String getHistoryScoreDownEvaluate() {
		return historyScoreDownEvaluate;
	}

	public void setHistoryScoreDownEvaluate(String historyScoreDownEvaluate) {
		this.historyScoreDownEvaluate = historyScoreDownEvaluate;
	}

	public String getRecentScoreUpEvaluate() {
		return recentScoreUpEvaluate;
	}

	public void setRecentScoreUpEvaluate(String recentScoreUpEvaluate) {
		this.recentScoreUpEvaluate = recentScoreUpEvaluate;
	}

	public String getRecentScoreDownEvaluate() {
		return recentScoreDownEvaluate;
	}

	public void setRecentScoreDownEvaluate(String recentScoreDownEvaluate) {
		this.recentScoreDownEvaluate = recentScoreDownEvaluate;
	}

	public TotalScoreDistribute getGradeScoreDistribute() {
		return gradeScoreDistribute;
	}

	public void setGradeScoreDistribute(TotalScoreDistribute gradeScoreDistribute) {
		this.gradeScoreDistribute = gradeScoreDistribute;
	}

	public TotalScoreDistribute getClassScoreDistribute() {
		return classScoreDistribute;
	}

	public void setClassScoreDistribute(TotalScoreDistribute classScoreDistribute) {
		this.classScoreDistribute = classScoreDistribute;
	}

	public List<CourseInfo> getTotalCourseFullScore() {
		return totalCourseFullScore;
	}

	public void setTotalCourseFullScore(List<CourseInfo> totalCourseFullScore) {
		this.totalCourseFullScore = totalCourseFullScore;
	}

	public List<CourseInfo> getTotalCoursePersonScore() {
		return totalCoursePersonScore;
	}

	public void setTotalCoursePersonScore(List<CourseInfo> totalCoursePersonScore) {
		this.totalCoursePersonScore = totalCoursePersonScore;
	}

	public List<CourseInfo> getBeforetotalCoursePersonScore() {
		return beforetotalCoursePersonScore;
	}

	public void setBeforetotalCoursePersonScore(List<CourseInfo> beforetotalCoursePersonScore) {
		this.beforetotalCoursePersonScore = beforetotalCoursePersonScore;
	}

	public List<VariousScore> getVariousScoreReportList() {
		return variousScoreReportList;
	}

	public void setVariousScoreReportList(List<VariousScore> variousScoreReportList) {
		this.variousScoreReportList = variousScoreReportList;
	}

}
