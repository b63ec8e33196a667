package net.obbelor.boedutea.function;

import android.view.View;

/**
 * A helper view placed over a page: built on the page's root view, let go when the page goes,
 * and told of taps on it.
 */
public interface CommonHolderCB extends View.OnClickListener {

	void onUserInit(View userRootView);

	/**
	 * Release what onUserInit held here, so the page's views can be freed.
	 */
	void onUserRecycle();
}
