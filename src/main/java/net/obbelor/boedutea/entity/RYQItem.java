/*
 * Holds a class's code, class name, grade name and int head-teacher flag together with its list of
 * RYQAlbumItem entries. There are no setters, so only outside field mapping fills it.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class RYQItem implements Serializable {
	private String classCode;
	private String className;
	private String gradeName;
	private int isHeadTeacher;
	private List<RYQAlbumItem> value;

	public String getClassCode() {
		return classCode;
	}

	public String getClassName() {
		return className;
	}

	public String getGradeName() {
		return gradeName;
	}

	public int getIsHeadTeacher() {
		return isHeadTeacher;
	}

	public List<RYQAlbumItem> getValue() {
		return value;
	}
}
