/*
 * Formats epoch milliseconds with the caller's SimpleDateFormat, whose pattern and time zone
 * decide the text.
 */
package miky.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * Formats a time in milliseconds.
	 */
	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(timeInMillis));
	}
}
