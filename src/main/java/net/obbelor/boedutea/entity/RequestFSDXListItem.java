/*
 * Describes one selectable person with a login id, real name, portrait, chat id and sort letters.
 * Only sortLetters, state and select can be changed, and state has a setter but no getter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestFSDXListItem implements Serializable {
	private String loginId;
	private String realName;
	private String portrait;
	private String chatId;
	private String sortLetters;
	private int state;
	/**
	 * This is false by default, and setSelect is the only way to change it here.
	 */
	private boolean select;

	public String getLoginId() {
		return loginId;
	}

	public String getRealName() {
		return realName;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getChatId() {
		return chatId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
