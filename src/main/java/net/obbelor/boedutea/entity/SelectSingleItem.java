package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 单选列表的一项:显示文字、取值和编号
 */
public class SelectSingleItem implements Serializable {
	/**
	 * The text and value are separate, so one item can show one string while giving back another.
	 */
	private String text;
	private String value;
	private int courseCode;

	public SelectSingleItem() {
	}

	public SelectSingleItem(String text, String value) {
		this.text = text;
		this.value = value;
	}

	/**
	 * Chains to the two-argument constructor first and then sets the code. For example, new
	 * SelectSingleItem("Math", "m", 3) gives text Math, value m and code 3.
	 */
	public SelectSingleItem(String text, String value, int courseCode) {
		this(text, value);
		this.courseCode = courseCode;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * There is no setter, so the code is fixed after construction, and it is 0 for objects made
	 * without it.
	 */
	public int getCourseCode() {
		return courseCode;
	}
}
