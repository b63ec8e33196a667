package net.obbelor.boedutea.utils;

public class ConvertUtil {

	/**
	 * Parses a decimal number and rounds it to the nearest int ("12.6" gives 13); 0 for text that
	 * is no number.
	 */
	public static int convertToDoubleToInt(String value) {
		try {
			// Halves round up, so "-2.5" gives -2; the long from Math.round is cut to int, so very
			// large values wrap.
			return (int) Math.round(Double.parseDouble(value.trim()));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}
}
