package net.obbelor.boedutea.function.easemob.entity;

import net.obbelor.boedutea.entity.JXGTParentItem;

/**
 * A chat user as the server sends it: a contact entry, equal to another contact with the same
 * chatID.
 */
public class EMUser extends JXGTParentItem {

	/**
	 * Change this only together with the serialized form of the class.
	 */
	private static final long serialVersionUID = 1L;

	public EMUser() {
		super();
	}

	public EMUser(String chatID) {
		super(chatID);
	}
}
