/*
 * Checks DateUtils' helpers for dates held as text: padding, adding units, day differences, ages,
 * checking against a format, comparing and parsing.
 */
package com.veldaro.crm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {
	@Test
	public void shortDatesArePadded() {
		assertEquals("2001-01-01", DateUtils.getDate("2001-1-1"));
		assertEquals("2001-01-10", DateUtils.getDate("2001-1-10"));
		assertEquals("2001-10-01", DateUtils.getDate("2001-10-1"));
		// getLong packs the digits of date and time into one number, so 2001-01-01 12:05:22
		// becomes 20010101120522.
		assertEquals(20010101120522L, DateUtils.getLong("2001-01-01 12:05:22"));
	}

	@Test
	public void addingRollsOverMonthsAndYears() {
		assertEquals("2002-01-01", DateUtils.addDays("2001-12-31", 1));
		// Adding a month to January 31 clamps to February 28, the last day of that month in 2001.
		assertEquals("2001-02-28", DateUtils.addMonths("2001-01-31", 1));
		assertEquals("2001-01-02 01:00:00", DateUtils.addHours("2001-01-01 23:00:00", 2));
		// dateSub gives the first date minus the second in days, so an earlier first date gives
		// -2; 2001 has no February 29.
		assertEquals(-2, DateUtils.dateSub("2001-02-27", "2001-03-01"));
	}

	@Test
	public void daysAndAgesFollowTheCalendar() {
		TimeZone zone = TimeZone.getDefault();
		// New York starts daylight saving time between these dates, so one day in the range lasts
		// 23 hours, and dateSub must still give 10.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(10, DateUtils.dateSub("2021-03-20", "2021-03-10"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// The age rises only on the birthday: nine days short gives 69, and the day itself gives
		// 70.
		assertEquals(69, DateUtils.getAge("2020-06-01", "1950-06-10"));
		assertEquals(70, DateUtils.getAge("2020-06-10", "1950-06-10"));
	}

	@Test
	public void checkDateKnowsLeapYears() {
		assertNull(DateUtils.checkDate("2000-02-29", DateUtils.YYYYMMDD));
		// 1900 is divisible by 100 but not by 400, so it is not a leap year and its February 29
		// fails the day-range check.
		assertEquals(DateUtils.DAY_RANGE4, DateUtils.checkDate("1900-02-29", DateUtils.YYYYMMDD));
		assertEquals(DateUtils.YYMMDD_FORMAT, DateUtils.checkDate("2000/02/01", DateUtils.YYYYMMDD));
		assertEquals(DateUtils.MINUTE_RANGE, DateUtils.checkDate("2000-02-01 10:60:00", DateUtils.YYYYMMDDTT));
	}

	@Test
	public void compareDateAnswersByFormatLength() {
		assertEquals(1, DateUtils.compareDate("2000-01-02", "2000-01-01", DateUtils.YYYYMMDD));
		// compareDate gives 2 for an earlier first date and 1 for a later one. It gives 0 when the
		// dates agree as far as the format reaches, here year and month, and -1 for empty input.
		assertEquals(2, DateUtils.compareDate("2000-01-01 01:05:20", "2000-01-01 01:05:21", DateUtils.YYYYMMDDTT));
		assertEquals(0, DateUtils.compareDate("2000-01-02", "2000-01-31", "yyyy-MM"));
		assertEquals(-1, DateUtils.compareDate("", "2000-01-31", DateUtils.YYYYMMDD));
	}

	@Test
	public void toDateFillsOutTheTime() {
		// A missing minute and second, or a missing time altogether, become zeros, and one-digit
		// month and day are accepted.
		assertEquals("2006-01-01 12:00:00", DateUtils.getDateByYYMMDDTT(DateUtils.toDate("2006-01-01 12")));
		assertEquals("2006-01-01 00:00:00", DateUtils.getDateByYYMMDDTT(DateUtils.toDate("2006-1-1")));
		assertNull(DateUtils.toDate("not a date"));
	}
}
