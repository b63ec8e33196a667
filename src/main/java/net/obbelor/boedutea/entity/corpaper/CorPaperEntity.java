/*
 * Bundles three Android click listeners, for checking progress, going back and reading, into one
 * object so they can be passed around together.
 */
package net.obbelor.boedutea.entity.corpaper;

import android.view.View.OnClickListener;

public class CorPaperEntity {
	/**
	 * Every listener field stays null until its setter is called, so getters can return null.
	 */
	private OnClickListener checkProgress;

	private OnClickListener back;

	private OnClickListener read;

	public OnClickListener getCheckProgress() {
		return checkProgress;
	}

	public void setCheckProgress(OnClickListener checkProgress) {
		this.checkProgress = checkProgress;
	}

	public OnClickListener getBack() {
		return back;
	}

	public void setBack(OnClickListener back) {
		this.back = back;
	}

	public OnClickListener getRead() {
		return read;
	}

	public void setRead(OnClickListener read) {
		this.read = read;
	}

}
