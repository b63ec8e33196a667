/*
 * Read-only row with the same shape as ClassDownRank: a class name, a head teacher and an int rank
 * gap, with no setters.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class ClassUpRank implements Serializable {
	private String className;
	private String headTeacher;
	private int rankGap;

	public String getClassName() {
		return className;
	}

	public String getHeadTeacher() {
		return headTeacher;
	}

	public int getRankGap() {
		return rankGap;
	}
}
