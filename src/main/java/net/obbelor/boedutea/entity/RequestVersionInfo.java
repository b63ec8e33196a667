package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Setter-only holder of a platform string; no getter reads it back.
 */
public class RequestVersionInfo implements Serializable {
	private String platform;

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
