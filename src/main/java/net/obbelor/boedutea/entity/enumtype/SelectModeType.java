/*
 * Codes single selection as 1 and multiple selection as 2; value() returns the code.
 */
package net.obbelor.boedutea.entity.enumtype;

/**
 * 
 * 项目名称：boedutea 类名称：SelectModeType 类描述：选择模式
 * 
 */
public enum SelectModeType {
	/**
	 * 单选
	 */
	SingleMode(1),
	/**
	 * 多选
	 */
	MulMode(2);

	private int value = 0;

	SelectModeType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}

}
