/*
 * Each method forwards its tag and message to the matching android.util.Log level.
 */
package miky.android.common.util;

import android.util.Log;

/**
 * Log output of the app, one method per log level.
 */
public class LogUtil {

	public static void log_D(String tag, String msg) {
		// String.valueOf turns a null message into the text null, so a line is still logged; every
		// level does the same.
		Log.d(tag, String.valueOf(msg));
	}

	public static void log_E(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void log_E(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void log_I(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log_W(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
