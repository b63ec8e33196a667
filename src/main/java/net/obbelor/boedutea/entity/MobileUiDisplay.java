/*
 * Serializable pair of strings, content and is_display, with plain accessors; is_display is text,
 * not a boolean, so any value set, null included, comes back unchanged.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class MobileUiDisplay implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String is_display;
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIs_display() {
		return is_display;
	}
	public void setIs_display(String is_display) {
		this.is_display = is_display;
	}
}
