/*
 * Assigns integer codes to roles; the codes skip 1 and 2, running 0 and then 3 through 7.
 */
package net.obbelor.boedutea.entity.enumtype;

/**
 * 角色类型
 */
public enum RoleType {

	Unknown(0),

	Parent(3),

	Children(4),

	Teacher(5),

	Manager(6),

	Master(7);

	private int value = 0;

	RoleType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}

}
