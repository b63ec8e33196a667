/*
 * Every method opens the same private file through getPreferences, so all keys share one
 * namespace; writes use commit, which writes synchronously and returns whether it succeeded, and
 * reads return the given default when the key is absent.
 */
package miky.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one SharedPreferences file.
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "miky_preferences";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit blocks the calling thread until the write finishes, so a call on the main thread
		// waits for the disk; the other put methods behave the same.
		return getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// Without a default, a missing key yields null.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		return getPreferences(context).edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return getPreferences(context).getLong(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
}
