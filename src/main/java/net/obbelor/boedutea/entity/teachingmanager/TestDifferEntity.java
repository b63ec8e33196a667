/*
 * Discrimination value of one course's paper as a float, keyed by course name; the element type of
 * EPAData.testDiffer.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * 试卷区分度
 *
 */
public class TestDifferEntity {
    /**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 试卷区分度
	 */
	private float differ;
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public float getDiffer() {
		return differ;
	}
	public void setDiffer(float differ) {
		this.differ = differ;
	}
}
