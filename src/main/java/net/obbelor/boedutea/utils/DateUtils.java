package net.obbelor.boedutea.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Now, as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentDate() {
		// A new SimpleDateFormat per call, since one instance cannot be shared across threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * 1 when the first date is later than the second, -1 when it is earlier, 0 when they are the
	 * same or either one is no date.
	 */
	public static int compareDate(String date1, String date2) {
		try {
			// Only a ParseException gives 0; any other exception from parse goes to the caller.
			Date first = TimeAndDateUtils.parse(date1);
			Date second = TimeAndDateUtils.parse(date2);
			return Integer.signum(first.compareTo(second));
		} catch (ParseException e) {
			return 0;
		}
	}
}
