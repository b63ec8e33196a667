package net.obbelor.boedutea.utils;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when both are null or both hold the same text.
	 */
	public static boolean equals(String actual, String expected) {
		return actual == null ? expected == null : actual.equals(expected);
	}
}
