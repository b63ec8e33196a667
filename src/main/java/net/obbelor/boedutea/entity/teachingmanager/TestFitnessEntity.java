/*
 * Score distribution of one course's paper for the difficulty-fit statistic: a course name plus
 * its list of score bands, each holding a label, a student count and a share. The element type of
 * EPAData.testFitness.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

/**
 * 试卷难度拟合
 *
 */
public class TestFitnessEntity {
    /**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 成绩分布
	 */
	private List<ScoreRangeStusEntity> data;
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public List<ScoreRangeStusEntity> getData() {
		return data;
	}
	public void setData(List<ScoreRangeStusEntity> data) {
		this.data = data;
	}
	
}
