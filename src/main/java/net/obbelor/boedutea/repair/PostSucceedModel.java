/*
 * Holds only a status and a message, and both are read-only: with no setters or constructor, they
 * stay null unless the fields are written directly.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class PostSucceedModel implements Serializable {
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
