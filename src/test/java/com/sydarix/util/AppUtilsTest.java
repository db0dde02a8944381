/*
 * Pins AppUtils' date and formatting helpers to worked values. These cover day differences across
 * a leap February and a year end, shifted and reformatted dates, month ends and lengths, and
 * traffic sizes shown in B, KB or MB with two decimals.
 */
package com.sydarix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

	@Test
	public void dateDifferencesCountWholeDaysAcrossMonthsAndLeapDays() {
		// 2024 is a leap year, so 28 February to 1 March is two days. The second case shows
		// calendar days are counted, not elapsed time: one second before midnight gives -1. An
		// empty date gives 0.
		assertEquals(2, AppUtils.getDateDiff("2024-03-01", "2024-02-28"));
		assertEquals(-1, AppUtils.getDateDiff("2023-12-31 23:59:59", "2024-01-01 00:00:00"));
		assertEquals(0, AppUtils.getDateDiff("2024-03-01", ""));
	}

	@Test
	public void datesAreShiftedAndReformattedByPattern() {
		assertEquals("20240229", AppUtils.offsetDate("20240228", 1, "yyyyMMdd"));
		assertEquals("20240101", AppUtils.offsetDate("20231231", 1, "yyyyMMdd"));
		assertEquals("202405", AppUtils.formatDate("2024-05-06", "yyyy-MM-dd", "yyyyMM"));
		assertEquals("", AppUtils.formatDate("", "yyyy-MM-dd", "yyyyMM"));
		assertEquals("2024-02-29", AppUtils.getMonthEnd(2024, 2));
		assertEquals(28, AppUtils.getDaysInMonth("2023-02"));
		assertEquals("07", AppUtils.formatDayKey(7));
	}

	@Test
	public void trafficIsFormattedInTheLargestFittingUnitOrTheGivenOne() {
		// 1536 / 1024 = 1.5, so KB is the largest unit in which the value reaches 1. The text null
		// gives zero bytes.
		assertEquals("1.50KB", AppUtils.formatTraffic("1536"));
		assertEquals("0.00B", AppUtils.formatTraffic("null"));
		assertArrayEquals(new String[]{"5.00", "MB"}, AppUtils.formatPair(true, AppUtils.splitValue("5242880")));
		// With a unit given, 524288 bytes are shown as 0.50 MB even though that is under one. A
		// null unit falls back to the largest fitting unit.
		assertEquals("0.50MB", AppUtils.formatTraffic("MB", 524288L));
		assertEquals("2.00KB", AppUtils.formatTraffic(null, 2048L));
	}

	@Test
	public void numbersAreParseableText() {
		assertEquals("12.00", AppUtils.formatNumber(12));
		assertEquals(0.1f, Float.valueOf(AppUtils.formatFloat(0.1f)), 0f);
		assertEquals("1.5", AppUtils.formatDecimal(1536 / 1024.0));
	}
}
