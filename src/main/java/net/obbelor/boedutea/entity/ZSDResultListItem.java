/*
 * Holds one knowledge-point analysis row for a student. It carries names and ids for the point,
 * question and student, scores and score rates for student, class and grade, full scores, version
 * and exam type. Every value, numbers included, is a String stored and returned unchanged, and
 * this class does no parsing, arithmetic or formatting.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 知识点分析-考试得分模型类
 * 
 *
 */
public class ZSDResultListItem implements Serializable {

	/**
	 * Serial version stays at 1 while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/* 知识点名称 */
	private String kpName;
	/* 学生名字 */
	private String stuName;
	/* 班级平均分 */
	private String classQueAvgScore;
	/* 年级平均分 */
	private String gradeQueAvgScore;
	/* 学生得分 */
	private String stuQueScore;
	/* 班级平均得分率 */
	private String classQueAvgRate;
	/* 年级平均得分率 */
	private String gradeQueAvgRate;
	/* 学生得分率 */
	private String stuQueRate;
	/* 知识点考核满分 */
	private String kpFullScore;
	/* 班级知识点平均得分率 */
	private String classKpAvgRate;
	/* 年级知识点平均得分率 */
	private String gradeKpAvgRate;
	/* 学生知识点得分率 */
	private String stuKpRate;
	/* 知识点名称组合 */
	private String kpNameArr;
	/* 问题Id */
	private String queId;
	/* 题目满分 */
	private String queFullScore;
	/* 学生Id */
	private String stuId;
	/* 版本 */
	private String version;
	/* 考试类型 */
	private String testType;

	/**
	 * Question-level values (classQueAvgRate, gradeQueAvgScore, stuQueRate and the like) sit
	 * beside point-level rates (classKpAvgRate, gradeKpAvgRate, stuKpRate); this class does not
	 * tie them together, so each must be set on its own.
	 */
	public String getGradeQueAvgRate() {
		return gradeQueAvgRate;
	}

	public void setGradeQueAvgRate(String gradeQueAvgRate) {
		this.gradeQueAvgRate = gradeQueAvgRate;
	}

	public String getGradeQueAvgScore() {
		return gradeQueAvgScore;
	}

	public void setGradeQueAvgScore(String gradeQueAvgScore) {
		this.gradeQueAvgScore = gradeQueAvgScore;
	}

	public String getClassKpAvgRate() {
		return classKpAvgRate;
	}

	public void setClassKpAvgRate(String classKpAvgRate) {
		this.classKpAvgRate = classKpAvgRate;
	}

	public String getClassQueAvgRate() {
		return classQueAvgRate;
	}

	public void setClassQueAvgRate(String classQueAvgRate) {
		this.classQueAvgRate = classQueAvgRate;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	/**
	 * Rates are not computed from scores: setting stuQueScore to "8" and queFullScore to "10"
	 * leaves stuQueRate null until it is set itself.
	 */
	public String getStuQueRate() {
		return stuQueRate;
	}

	public void setStuQueRate(String stuQueRate) {
		this.stuQueRate = stuQueRate;
	}

	public String getKpName() {
		return kpName;
	}

	public void setKpName(String kpName) {
		this.kpName = kpName;
	}

	public String getClassQueAvgScore() {
		return classQueAvgScore;
	}

	public void setClassQueAvgScore(String classQueAvgScore) {
		this.classQueAvgScore = classQueAvgScore;
	}

	public String getStuQueScore() {
		return stuQueScore;
	}

	public void setStuQueScore(String stuQueScore) {
		this.stuQueScore = stuQueScore;
	}

	/**
	 * version and testType are plain labels stored as given; no field takes part in equality,
	 * since neither equals nor hashCode is overridden.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getKpFullScore() {
		return kpFullScore;
	}

	public void setKpFullScore(String kpFullScore) {
		this.kpFullScore = kpFullScore;
	}

	public String getStuKpRate() {
		return stuKpRate;
	}

	public void setStuKpRate(String stuKpRate) {
		this.stuKpRate = stuKpRate;
	}

	public String getQueId() {
		return queId;
	}

	public void setQueId(String queId) {
		this.queId = queId;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public String getQueFullScore() {
		return queFullScore;
	}

	public void setQueFullScore(String queFullScore) {
		this.queFullScore = queFullScore;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getGradeKpAvgRate() {
		return gradeKpAvgRate;
	}

	public void setGradeKpAvgRate(String gradeKpAvgRate) {
		this.gradeKpAvgRate = gradeKpAvgRate;
	}

	/**
	 * kpNameArr is a single String kept apart from kpName; nothing here splits or joins it, so its
	 * delimiter is whatever the caller that fills it uses.
	 */
	public String getKpNameArr() {
		return kpNameArr;
	}

	public void setKpNameArr(String kpNameArr) {
		this.kpNameArr = kpNameArr;
	}

}
