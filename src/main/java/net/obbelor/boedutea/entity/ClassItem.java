package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Describes one class, its grade and its head teacher as read-only strings. It also has a mutable
 * select flag, which is false until setSelect is called and is the only field with a setter.
 */
public class ClassItem implements Serializable {
	private String classcode;
	private String classname;
	private String gradecode;
	private String gradename;
	private String headteacher;
	private boolean select;

	public String getClasscode() {
		return classcode;
	}

	public String getClassname() {
		return classname;
	}

	public String getGradecode() {
		return gradecode;
	}

	public String getGradename() {
		return gradename;
	}

	public String getHeadteacher() {
		return headteacher;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
