/*
 * Maps the two season constants to the integer codes 1 and 2, read through value().
 */
package net.obbelor.boedutea.entity.enumtype;

/**
 * 
 * 项目名称：boedutea 类名称：SeasonType 类描述： 时间单位
 * 
 * 
 */
public enum SeasonType {

	XiaTian(1),
	DongTian(2);

	private int value = 0;

	SeasonType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
