/*
 * Posts the runnable through View.postOnAnimation, so it runs on the next animation frame.
 */
package net.obbelor.boedutea.function.easemob.view.photoview;

import android.view.View;

/**
 * sdk16的类, {@link View#postOnAnimation(Runnable)}
 *
 */
public class SDK16 {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
