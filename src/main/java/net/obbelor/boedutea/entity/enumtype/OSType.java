/*
 * Maps the two operating system kinds to 0 and 1 through value().
 */
package net.obbelor.boedutea.entity.enumtype;

/**
 * 操作系统类型
 */
public enum OSType {
	/**
	 * Android
	 */
	Android(0),

	/**
	 * IOS
	 */
	IOS(1);

	private int value = 0;

	OSType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}

}
