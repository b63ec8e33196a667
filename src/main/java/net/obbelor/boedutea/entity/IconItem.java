package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Read-only pair of an avatar string and a username; nothing here assigns either of them.
 */
public class IconItem implements Serializable {
	private String avatar;
	private String username;

	public String getAvatar() {
		return avatar;
	}

	public String getUsername() {
		return username;
	}
}
