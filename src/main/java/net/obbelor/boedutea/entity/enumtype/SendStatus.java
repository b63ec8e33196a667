/*
 * Codes three send states as 0, 1 and 2, returned by value().
 */
package net.obbelor.boedutea.entity.enumtype;

public enum SendStatus {
	Sended(0),
	Canceled(1),
	TimeSend(2);
	private int value = 0;

	SendStatus(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
