/*
 * Codes three category constants as 1, 2 and 3, returned by value().
 */
package net.obbelor.boedutea.entity.enumtype;

public enum TZGGType {
	Tongzhi(1),
	Huodongjianxun(2),
	Xiaoneixinwen(3);

	private int value = 0;

	TZGGType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
