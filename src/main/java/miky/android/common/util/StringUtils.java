package miky.android.common.util;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(CharSequence str) {
		// Whitespace is not empty here: " " returns false.
		return str == null || str.length() == 0;
	}
}
