/*
 * Controller whose lifecycle hooks and event handler are all empty, so only BaseControl behaviour
 * applies.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

public class YueJuanControl extends BaseControl {

	@Override
	public void onEventMainThread(Object type) {
	}

	@Override
	protected void onUserInit(View rootView) {
	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}
}
