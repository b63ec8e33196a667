/*
 * Holds the three values of one activity result (the returned Intent, the request code and the
 * result code) in mutable fields that stay null and 0 until their setters are called.
 */
package net.obbelor.boedutea.entity;

import android.content.Intent;

import java.io.Serializable;

/**
 * onActivityResult 的参数,经EventBus转给control处理
 */
public class ActivityResult implements Serializable {
	private Intent intent;
	private int requestCode;
	private int resultCode;

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
