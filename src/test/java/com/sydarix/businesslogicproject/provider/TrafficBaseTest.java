/*
 * Seeds one logged-in number with five stored packages and three minutes of measured mobile
 * traffic, then refreshes TrafficBase. The first test checks which package each figure comes from
 * and how measured traffic corrects the used amounts. save writes packages as the server refresh
 * would, all stamped 08:00 on June 1st, and minute writes received bytes for one minute. The
 * second test checks the remaining traffic inside and outside the province.
 */
package com.sydarix.businesslogicproject.provider;

import static com.sydarix.TestStatics.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dao.PackageStore;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficBaseTest {
	private static final String PHONE = "13800000000";
	private static final long MB = 1024L * 1024L;
	private Context context;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		logIn(context, PHONE);
		// as DataSyncUtil.refreshPackageBalance stores them, all updated at 08:00 on June 1st
		save("total", 0, "2324", "300");
		// The arguments are type, scope, total and used, in MB as the assertions read them back.
		save("tc", 1, "300", "100");
		save("by", 2, "500", "100");
		save("syw", 1, "1024", "0");
		save("free_th", 0, "100", "20");
		// measured mobile traffic: before the update, in the day and in the idle night
		minute("2015-06-01", 7, 59, 999 * MB);
		minute("2015-06-02", 10, 0, 250 * MB);
		minute("2015-06-02", 23, 30, 50 * MB);
	}

	private void save(String type, int scope, String allUse, String hasUse) {
		TrafficInfo info = new TrafficInfo();
		info.setTelNum(PHONE);
		info.setType(type);
		info.setScope(scope);
		info.setLevel(1);
		info.setAllUse(allUse);
		info.setHasUse(hasUse);
		info.setUpdateDate("2015-06-01 08:00:00");
		PackageStore.getInstance(context).save(info);
	}

	private void minute(String date, int hour, int minute, long bytes) {
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("hour", hour);
		cv.put("minute", minute);
		// Only g_rx is set, so each minute counts its received bytes alone.
		cv.put("g_rx", bytes);
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.trafficTotalMinuteTable, null, cv);
	}

	@Test
	public void packagesAreLookedUpAndCorrectedByMeasuredTraffic() {
		TrafficBase base = TrafficBase.getInstance(context);
		base.refreshData();

		assertEquals(300f, base.provinceTraffic.getAllUse(), 0f);
		assertEquals(500f, base.countryTraffic.getAllUse(), 0f);
		assertEquals(2324f, base.totalTraffic.getAllUse(), 0f);
		// idle-night traffic goes to the idle package; the day's 250 MB fill the province
		// package's 200 MB left, the national one takes the rest
		assertEquals(50f, base.idlePackage.getInstrument(), 0f);
		// Province: 100 already used plus 200 of the day's 250 MB gives 300. National: 100 used
		// plus the remaining 50 MB gives 150.
		assertEquals(300f, base.provinceTraffic.getInstrument(), 0f);
		assertEquals(150f, base.countryTraffic.getInstrument(), 0f);
		// no directional or roaming package: placeholders, never null
		assertTrue(base.getDirectionalTraffic().isCorrected());
		assertTrue(TrafficDataProvider.getInstance(context).getRecord("10").isFixed());
	}

	@Test
	public void remainingTrafficDependsOnTheArea() {
		TrafficBase base = TrafficBase.getInstance(context);
		base.refreshData();

		TrafficInfoAfterCorrection inProvince = base.getRemainingTraffic(true);
		// Inside the province both packages count: the total is 300 + 500 = 800 and the amount
		// left is (300 − 300) + (500 − 150) = 350, typed COUNTRY.
		assertEquals(800f, inProvince.getAllUse(), 0f);
		assertEquals(350f, inProvince.getCorrectionDifference(), 0.01f);
		assertEquals(TrafficInfoAfterCorrection.Region.COUNTRY, inProvince.getType());

		// With area 1 only the national package counts: the total is 500 and the amount left is
		// 500 − 150 = 350.
		PropertyStore.putInt(context, "property_name", "area", 1);
		TrafficInfoAfterCorrection outside = base.getRemainingTraffic(true);
		assertEquals(500f, outside.getAllUse(), 0f);
		assertEquals(350f, outside.getCorrectionDifference(), 0.01f);
	}
}
