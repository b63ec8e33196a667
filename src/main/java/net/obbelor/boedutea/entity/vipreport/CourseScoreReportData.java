/*
 * Serializable payload of one subject's score report for a single student. It combines the exam
 * name, the student's score, class and grade averages, top-ten and bottom-ten figures, rank data,
 * text evaluations and ranking image addresses with nested lists of past-test, cognition, topic
 * and knowledge-point rows. ResultCourseScoreReport carries one of these as its data. Every
 * numeric value except levelScore is a String, so no arithmetic happens here, and each getter
 * returns what its setter last stored, or null.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;
import java.util.List;

public class CourseScoreReportData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String testName; // 考试名称
	/**
	 * These six top-ten, average and bottom-ten figures are strings, so comparing, for example,
	 * classAvg with gradeAvg requires the caller to parse them first.
	 */
	private String gradeTop; // 年级前10平均
	private String classAvg; // 班级平均
	private String gradeAvg; // 年级平均
	private String classTop; // 班级前10平均
	private String classMin; // 班级后10平均
	private String gradeMin; // 年级后10平均
	/**
	 * stuScore is read against fullScore. Because both are strings, a ratio such as 90 of 120
	 * giving 0.75 must be computed by the consumer.
	 */
	private String fullScore; // 总分值
	private String stuScore; // 学生成绩
	/**
	 * The comments describe these four as the top-ten and bottom-ten student groups rather than a
	 * single position. Each is stored as one string with no list structure.
	 */
	private String classTopRank; // 班上前10学生
	private String gradeTopRank; // 年级前10
	private String classMinRank; // 班级后10
	private String gradeMinRank; // 年级后10
	/**
	 * Per its comment, each rate pairs a rank with a participant count in one string, such as rank
	 * 5 among 40 takers. The class does not split or validate the pair.
	 */
	private String classRankRate; // 班级排名/班级考试人数
	private String gradeRankRate; // 年级排名/年级考试人数
	/**
	 * These six evaluation values are copied through untouched as strings, and any of them may be
	 * null.
	 */
	private String classRelativeRatio; // 班级相对率(defcore)
	private String levelScoreEvaluate; // 等第点评(grade)
	private String globalEvaluate; // 总体点评(outway)
	private String topicScoreEvaluate; // 大题点评(tpoic)
	private String knowledgeEvaluate; // 知识点评(knowledge)
	private String cognitionEvaluate; // 认知水平点评(cognition)
	private String classRankingImageAddress; // 班级排名图
	private String gradeRankingImageAddress; // 年级排名图

	/**
	 * The only numeric field. Being an array, getLevelScore returns the same instance that
	 * setLevelScore received, not a copy, so a write through one holder is seen by every other
	 * holder.
	 */
	private int[] levelScore; // 各个等第的分数
	/**
	 * The four lists are also held by reference and may be null or empty. Their element types are
	 * the row classes VariousScore, MobileCognitionScore, CourseTopicScore and
	 * CourseKnowledgePoint.
	 */
	private List<VariousScore> variousScoreReportList; // 历次成绩
	private List<MobileCognitionScore> mobileCognitionScoreList; // 认知水平
	private List<CourseTopicScore> courseTopicScoreList; // 大题水平
	private List<CourseKnowledgePoint> courseKnowledgePointList; // 知识点水平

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

	public String getStuScore() {
		return stuScore;
	}

	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}

	public String getClassTopRank() {
		return classTopRank;
	}

	public void setClassTopRank(String classTopRank) {
		this.classTopRank = classTopRank;
	}

	public String getGradeTopRank() {
		return gradeTopRank;
	}

	public void setGradeTopRank(String gradeTopRank) {
		this.gradeTopRank = gradeTopRank;
	}

	public String getClassMinRank() {
		return classMinRank;
	}

	public void setClassMinRank(String classMinRank) {
		this.classMinRank = classMinRank;
	}

	public String getGradeMinRank() {
		return gradeMinRank;
	}

	public void setGradeMinRank(String gradeMinRank) {
		this.gradeMinRank = gradeMinRank;
	}

	public String getClassRankRate() {
		return classRankRate;
	}

	public void setClassRankRate(String classRankRate) {
		this.classRankRate = classRankRate;
	}

	public String getGradeRankRate() {
		return gradeRankRate;
	}

	public void setGradeRankRate(String gradeRankRate) {
		this.gradeRankRate = gradeRankRate;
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

	public String getClassTop() {
		return classTop;
	}

	public void setClassTop(String classTop) {
		this.classTop = classTop;
	}

	public String getGradeTop() {
		return gradeTop;
	}

	public void setGradeTop(String gradeTop) {
		this.gradeTop = gradeTop;
	}

	public String getClassMin() {
		return classMin;
	}

	public void setClassMin(String classMin) {
		this.classMin = classMin;
	}

	public String getGradeMin() {
		return gradeMin;
	}

	public void setGradeMin(String gradeMin) {
		this.gradeMin = gradeMin;
	}

	public String getFullScore() {
		return fullScore;
	}

	public void setFullScore(String fullScore) {
		this.fullScore = fullScore;
	}

	public String getClassRelativeRatio() {
		return classRelativeRatio;
	}

	public void setClassRelativeRatio(String classRelativeRatio) {
		this.classRelativeRatio = classRelativeRatio;
	}

	public String getLevelScoreEvaluate() {
		return levelScoreEvaluate;
	}

	public void setLevelScoreEvaluate(String levelScoreEvaluate) {
		this.levelScoreEvaluate = levelScoreEvaluate;
	}

	public String getGlobalEvaluate() {
		return globalEvaluate;
	}

	public void setGlobalEvaluate(String globalEvaluate) {
		this.globalEvaluate = globalEvaluate;
	}

	public int[] getLevelScore() {
		return levelScore;
	}

	public void setLevelScore(int[] levelScore) {
		this.levelScore = levelScore;
	}

	public List<VariousScore> getVariousScoreReportList() {
		return variousScoreReportList;
	}

	public void setVariousScoreReportList(List<VariousScore> variousScoreReportList) {
		this.variousScoreReportList = variousScoreReportList;
	}

	public List<MobileCognitionScore> getMobileCognitionScoreList() {
		return mobileCognitionScoreList;
	}

	public void setMobileCognitionScoreList(List<MobileCognitionScore> mobileCognitionScoreList) {
		this.mobileCognitionScoreList = mobileCognitionScoreList;
	}

	public String getTopicScoreEvaluate() {
		return topicScoreEvaluate;
	}

	public void setTopicScoreEvaluate(String topicScoreEvaluate) {
		this.topicScoreEvaluate = topicScoreEvaluate;
	}

	public String getKnowledgeEvaluate() {
		return knowledgeEvaluate;
	}

	public void setKnowledgeEvaluate(String knowledgeEvaluate) {
		this.knowledgeEvaluate = knowledgeEvaluate;
	}

	public String getCognitionEvaluate() {
		return cognitionEvaluate;
	}

	public void setCognitionEvaluate(String cognitionEvaluate) {
		this.cognitionEvaluate = cognitionEvaluate;
	}

	public List<CourseTopicScore> getCourseTopicScoreList() {
		return courseTopicScoreList;
	}

	public void setCourseTopicScoreList(List<CourseTopicScore> courseTopicScoreList) {
		this.courseTopicScoreList = courseTopicScoreList;
	}

	public List<CourseKnowledgePoint> getCourseKnowledgePointList() {
		return courseKnowledgePointList;
	}

	public void setCourseKnowledgePointList(List<CourseKnowledgePoint> courseKnowledgePointList) {
		this.courseKnowledgePointList = courseKnowledgePointList;
	}
}
