/*
 * Reliability of one course's paper as a float, keyed by course name; the element type of
 * EPAData.testReliability.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * 试卷信度
 *
 */
public class TestReliabilityEntity {
    /**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 试卷信度
	 */
	private float reliability;
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public float getReliability() {
		return reliability;
	}
	public void setReliability(float reliability) {
		this.reliability = reliability;
	}
	
}
