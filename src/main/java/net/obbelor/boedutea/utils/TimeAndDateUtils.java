package net.obbelor.boedutea.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the server sends them (ISO text such as "2021-03-10T08:30:00.000+0800", or plain
 * "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd"), the weeks they fall in, and the labels of the hour and
 * minute wheels.
 */
public class TimeAndDateUtils {

	private static final String[] INPUT_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
			"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	private static final String[] WEEK_NAMES = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	/**
	 * Reads a date in any of the server's forms; the whole text must match one of them.
	 */
	static Date parse(String dateStr) throws ParseException {
		if (dateStr == null) {
			throw new ParseException("null date", 0);
		}
		String text = dateStr.trim();
		for (String pattern : INPUT_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
		}
		throw new ParseException("Unparseable date: \"" + dateStr + "\"", 0);
	}

	/**
	 * A server date written in the given pattern, e.g. "2021-03-10T08:30:00.000+0800" with
	 * "yyyy-MM-dd" gives "2021-03-10".
	 */
	public static String dealDateFormat(String oldDate, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(parse(oldDate));
	}

	/**
	 * A server date as "yyyy-MM-dd HH:mm".
	 */
	public static String format(String dateStr) throws ParseException {
		return dealDateFormat(dateStr, "yyyy-MM-dd HH:mm");
	}

	/**
	 * The Monday and the Sunday of the week holding the date, as "yyyy-MM-dd&yyyy-MM-dd".
	 */
	public static String getFirstWeek(String dateStr) throws ParseException {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(parse(dateStr));
		calendar.add(Calendar.DAY_OF_MONTH, -getWeekDay(calendar));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String monday = format.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		return monday + "&" + format.format(calendar.getTime());
	}

	private static int getWeekDay(Calendar calendar) {
		// Calendar counts Sunday as 1; here Monday is 0 and Sunday 6.
		return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}

	/**
	 * The day of the week of the date, 0 for Monday to 6 for Sunday.
	 */
	public static int getWeekDay(String dateStr) throws ParseException {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(parse(dateStr));
		return getWeekDay(calendar);
	}

	/**
	 * The name of the day of the week of the date, e.g. "星期三"; "" for text that is no date.
	 */
	public static String getWeek(String dateStr) {
		try {
			return WEEK_NAMES[getWeekDay(dateStr)];
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * The date written in the pattern, in milliseconds; 0 for text that does not match it.
	 */
	public static long stringToLong(String dateStr, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Hour labels "00" to "23".
	 */
	public static List<String> getHourList() {
		return labels(24);
	}

	/**
	 * Minute labels "00" to "59".
	 */
	public static List<String> getMinutesList() {
		return labels(60);
	}

	private static List<String> labels(int count) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add(String.format(Locale.CHINA, "%02d", i));
		}
		return list;
	}

	/**
	 * Index of an hour label such as "08" in getHourList, -1 when it is not one.
	 */
	public static int getHourDex(String hour) {
		return getHourList().indexOf(hour);
	}

	/**
	 * Index of a minute label such as "30" in getMinutesList, -1 when it is not one.
	 */
	public static int getMinDex(String minute) {
		return getMinutesList().indexOf(minute);
	}

	/**
	 * The hour label at the index.
	 */
	public static String getHoursMsg(int index) {
		return getHourList().get(index);
	}

	/**
	 * The minute label at the index.
	 */
	public static String getMinutesMsg(int index) {
		return getMinutesList().get(index);
	}
}
