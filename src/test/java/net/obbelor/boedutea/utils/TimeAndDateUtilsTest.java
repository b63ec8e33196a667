/*
 * Checks week handling in TimeAndDateUtils, with Monday as day 0, and the rewriting of server date
 * strings with a T or a space before the time. It also checks the -1, 0 and 1 results of
 * DateUtils.compareDate.
 */
package net.obbelor.boedutea.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeAndDateUtilsTest {

	@Test
	public void weeksRunFromMondayToSunday() throws Exception {
		// 2021-03-10 is a Wednesday.
		assertEquals("2021-03-08&2021-03-14", TimeAndDateUtils.getFirstWeek("2021-03-10"));
		// A time just before midnight on Sunday still falls in the same Monday-to-Sunday week, so
		// the time part plays no role.
		assertEquals("2021-03-08&2021-03-14", TimeAndDateUtils.getFirstWeek("2021-03-14 23:59:59"));
		assertEquals(0, TimeAndDateUtils.getWeekDay("2021-03-08"));
		assertEquals(6, TimeAndDateUtils.getWeekDay("2021-03-14"));
		assertEquals("星期三", TimeAndDateUtils.getWeek("2021-03-10"));
	}

	@Test
	public void serverDatesAreRewritten() throws Exception {
		assertEquals("2020-03-15", TimeAndDateUtils.dealDateFormat("2020-03-15T08:30:00", "yyyy-MM-dd"));
		assertEquals("08:30", TimeAndDateUtils.dealDateFormat("2020-03-15 08:30:00", "HH:mm"));
	}

	@Test
	public void anEmptySendTimeIsNotEarlierThanNow() {
		// The send screens compare now with the typed send time even when none was typed.
		assertEquals(0, DateUtils.compareDate(DateUtils.getCurrentDate(), ""));
		// The second date has unpadded month, day, hour and minute and is still parsed; it is the
		// earlier date, so the result is 1.
		assertEquals(1, DateUtils.compareDate("2021-03-10 08:00:00", "2021-3-9 8:5:00"));
		assertEquals(-1, DateUtils.compareDate("2021-03-10 08:00:00", "2021-03-10 08:00:01"));
	}
}
