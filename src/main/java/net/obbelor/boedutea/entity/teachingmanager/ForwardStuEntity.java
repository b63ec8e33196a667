/*
 * Read-only student row with a name, class name, rank label and score, all Strings exposed only
 * through getters.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class ForwardStuEntity implements Serializable {
	private String stuName;
	private String className;
	private String rankLabel;
	/**
	 * The score is kept as text, not as a number.
	 */
	private String score;

	public String getStuName() {
		return stuName;
	}

	public String getClassName() {
		return className;
	}

	public String getRankLabel() {
		return rankLabel;
	}

	public String getScore() {
		return score;
	}
}
