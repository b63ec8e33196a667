/*
 * Read-only row that names a class and its head teacher with a list of ClassDataEntity entries;
 * the list is returned as held.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;
import java.util.List;

public class RankChangeEntity implements Serializable {
	private String className;
	private String headTeacher;
	private List<ClassDataEntity> classData;

	public String getClassName() {
		return className;
	}

	public String getHeadTeacher() {
		return headTeacher;
	}

	public List<ClassDataEntity> getClassData() {
		return classData;
	}
}
