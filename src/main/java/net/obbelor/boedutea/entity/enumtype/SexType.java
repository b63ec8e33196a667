/*
 * Codes the two sexes as 1 and 2 through value().
 */
package net.obbelor.boedutea.entity.enumtype;

public enum SexType {
	Boy(1),
	Girl(2);

	private int value = 0;

	SexType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}

}
