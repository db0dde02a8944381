/*
 * Seeds the app table with three packages and today's per-app traffic, then reads the report
 * queries through TrafficRecordStore. These are the monthly mobile ranking, the per-day report for
 * one uid, the firewall list and the year report. a.app has 3 MB received and 1 MB sent on mobile,
 * 5 MB on Wi-Fi and 512 KB in trafficLocked. b.app has 1 MB received, and c.app has no traffic and
 * flag 1; every expected size and text follows from these amounts.
 */
package com.sydarix.businesslogicproject.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** The report queries of TrafficDao, reached as the report screens reach them. */
@RunWith(RobolectricTestRunner.class)
public class TrafficRecordProviderTest {
	private static final long KB = 1024L;
	private static final long MB = KB * KB;
	private Context context;
	private SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		db = TrafficDatabase.getInstance(context);
		app(10001, "a.app", "0");
		app(10002, "b.app", "0");
		app(10003, "c.app", "1");
		String today = AppUtils.getToday();
		traffic("traffic", 10001, "a.app", today, 3 * MB, MB, 5 * MB);
		traffic("traffic", 10002, "b.app", today, MB, 0, 0);
		traffic("trafficLocked", 10001, "a.app", today, 512 * KB, 0, 0);
	}

	private void app(int uid, String pkg, String flag) {
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("app_name", pkg);
		cv.put("package_name", pkg);
		cv.put("flag", flag);
		// CONFLICT_REPLACE replaces a row that clashes on a unique key rather than failing the
		// insert.
		db.insertWithOnConflict(TrafficDatabase.mobileAppsTable, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Writes one row for a uid and date into the given table, with mobile received (g_rx), mobile
	 * sent (g_tx) and Wi-Fi received bytes.
	 */
	private void traffic(String table, int uid, String pkg, String date, long gRx, long gTx, long wifiRx) {
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("app_name", pkg);
		cv.put("package_name", pkg);
		cv.put("g_rx", gRx);
		cv.put("g_tx", gTx);
		cv.put("wifi_rx", wifiRx);
		cv.put("date", date);
		db.insert(table, null, cv);
	}

	@Test
	public void monthRankingListsAppsByMobileTraffic() {
		ArrayList<AppTrafficRecord> records = TrafficRecordStore.getInstance(context)
				.getRecordsByRange("gprs", AppUtils.getToday(), true);

		assertEquals("a.app", records.get(0).getPackageName());
		// a.app ranks first with 3 MB + 1 MB = 4 MB, shown with two decimals as 4.00MB.
		assertEquals(4 * MB, records.get(0).getTotal());
		assertEquals("4.00MB", records.get(0).getTotalText());
		assertEquals("b.app", records.get(1).getPackageName());
		assertEquals("1.00MB", records.get(1).getTotalText());
		// c.app is checked only if the ranking lists it, and then it must carry its flag 1 as the
		// deleted flag.
		for (AppTrafficRecord record : records) {
			if ("c.app".equals(record.getPackageName())) {
				assertEquals("1", record.getDeletedFlag());
			}
		}
	}

	@Test
	public void dailyReportSplitsNormalAndLockedTraffic() {
		ArrayList<TrafficDailyReport> days = TrafficRecordStore.getInstance(context)
				.getRecordsByTypeAndKey(10001, AppUtils.getToday());

		// There is one entry per day from the 1st to today, so the count equals today's day of the
		// month and the last entry is today.
		assertEquals(AppUtils.getCurrentDay(), days.size());
		TrafficDailyReport today = days.get(days.size() - 1);
		assertEquals(String.valueOf(AppUtils.getCurrentDay()), today.getData());
		// The mobile total of 4 MB is a.app's received plus sent bytes; the 512 KB row from
		// trafficLocked is kept apart as lock-screen traffic.
		assertEquals(4 * MB, today.getGprsTrafficTotal());
		assertEquals(512 * KB, today.getLockScreenTrafficTotal());

		// the same month a year ago is past: every one of its days, the last one booked
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		// getActualMaximum gives that month's real length, for example 28 or 29 for February.
		int length = lastYear.getActualMaximum(Calendar.DAY_OF_MONTH);
		lastYear.set(Calendar.DAY_OF_MONTH, length);
		// %tF formats the date as yyyy-MM-dd.
		String lastDay = String.format(Locale.US, "%tF", lastYear);
		traffic("traffic", 10001, "a.app", lastDay, MB, 0, 0);
		days = TrafficRecordStore.getInstance(context).getRecordsByTypeAndKey(10001, lastDay);
		// For a past month the report holds all of its days, and the 1 MB row lands in the last
		// one.
		assertEquals(length, days.size());
		assertEquals(MB, days.get(length - 1).getGprsTrafficTotal());
	}

	@Test
	public void firewallListShowsTodayAndPeriodPerNetwork() {
		ArrayList<AppTraffic> apps = TrafficRecordStore.getInstance(context).getRecordsByType(0);

		AppTraffic first = apps.get(0);
		assertEquals("a.app", first.getName());
		// Country usage reads 4.00MB, not 4.50MB, so the trafficLocked row is not added here;
		// Wi-Fi shows the 5 MB.
		assertEquals("4.00MB", first.getCountryUsed());
		assertEquals("5.00MB", first.getWifiUsed());
	}

	@Test
	public void yearReportWithNoStoredMonthShowsThisMonthsUsage() {
		// With only today's rows stored, the year report holds a single entry.
		assertEquals(1, TrafficRecordStore.getInstance(context).getAllRecords().size());
	}
}
