package miky.android.common.util;

import android.app.Application;
import android.content.res.Resources;

/**
 * The application object, reachable from anywhere through getInstance() once it is created. The
 * app's application class extends it.
 */
public class ContextUtil extends Application {

	private static ContextUtil instance;

	/**
	 * Null until onCreate has run, so code reached before the application is created gets null.
	 */
	public static ContextUtil getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public Resources getApplicationResource() {
		return getResources();
	}
}
