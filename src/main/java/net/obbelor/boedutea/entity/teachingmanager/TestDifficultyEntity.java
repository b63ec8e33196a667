/*
 * Difficulty of one course's paper, keyed by course name; the element type of
 * EPAData.testDifficulty. It is a float, whereas TestItemDetailsForUp stores item difficulty as an
 * int.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * 试卷难度
 *
 */
public class TestDifficultyEntity {
    /**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 试卷难度
	 */
	private float difficulty;
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public float getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(float difficulty) {
		this.difficulty = difficulty;
	}
	
}
