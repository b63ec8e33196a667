/*
 * Deviation of one course's paper as a float, keyed by course name; this is the element type of
 * EPAData.testDeviation.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * 试卷离差
 *
 */
public class TestDeviationEntity {
    /**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 试卷离差
	 */
	private float deviation;
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public float getDeviation() {
		return deviation;
	}
	public void setDeviation(float deviation) {
		this.deviation = deviation;
	}
}
