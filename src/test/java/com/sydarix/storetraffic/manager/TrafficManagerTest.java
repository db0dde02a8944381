/*
 * Robolectric tests of how TrafficManager turns per-uid byte counters into booked traffic. A
 * shadow of TrafficStats returns whatever rx and tx the test last set. Each update call takes a
 * sample with the given flags, network type and time range. The tests then read today's rows for
 * the app's package in the traffic and trafficLocked tables, the bytes TrafficCounter reports, and
 * the TrafficRecord objects the registered listener heard.
 */
package com.sydarix.storetraffic.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

import com.sydarix.TestStatics;
import com.sydarix.storetraffic.bean.TrafficListener;
import com.sydarix.storetraffic.bean.TrafficRecord;
import com.sydarix.storetraffic.dao.TrafficCounter;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficManagerTest.UidCounters.class)
public class TrafficManagerTest {

	/** Per-uid byte counters the test sets. */
	@Implements(TrafficStats.class)
	public static class UidCounters {
		/**
		 * The uid argument is ignored, so every uid that TrafficManager asks about reads these
		 * same two values.
		 */
		static long rx;
		static long tx;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			return rx;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return tx;
		}
	}

	private Context context;
	private final ArrayList<TrafficRecord> heard = new ArrayList<TrafficRecord>();

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		PropertyStore.putBoolean(context, "setting", "is_use_sys_trafficstats", true);
		TrafficManager.getInstance(context).addListener(new TrafficListener() {
			@Override
			public void onTrafficUpdate(Object key) {
				heard.add((TrafficRecord) key);
			}
		});
	}

	private void counters(long rx, long tx) {
		UidCounters.rx = rx;
		UidCounters.tx = tx;
	}

	/**
	 * Reads the first row for the app's package and today's date, reading each requested column as
	 * a long. When no row exists, moveToFirst leaves the cursor unpositioned and getLong throws.
	 */
	private long[] row(String table, String columns) {
		Cursor c = TrafficDatabase.getInstance(context).rawQuery("select " + columns + " from " + table
				+ " where package_name=? and date=?", new String[]{context.getPackageName(), AppUtils.getToday()});
		try {
			c.moveToFirst();
			long[] values = new long[c.getColumnCount()];
			for (int i = 0; i < values.length; i++) {
				values[i] = c.getLong(i);
			}
			return values;
		} finally {
			c.close();
		}
	}

	@Test
	public void samplesAreBookedByNetworkIdleAndScreenState() {
		TrafficManager manager = TrafficManager.getInstance(context);
		// The first sample sets the baseline at 1000/200. The second adds 4000 rx and 500 tx under
		// the mobile flags. The third adds 1000 rx and 200 tx under the Wi-Fi, idle flags.
		counters(1000, 200);
		manager.update(false, false, ConnectivityManager.TYPE_MOBILE, 0);
		counters(5000, 700);
		manager.update(false, false, ConnectivityManager.TYPE_MOBILE, 0);
		counters(6000, 900);
		manager.update(true, true, ConnectivityManager.TYPE_WIFI, 1);

		// mobile, screen on, normal time: traffic g_*; Wi-Fi, screen off, idle: trafficLocked wifi_*
		assertEquals(4000L, row("traffic", "g_rx,g_tx,wifi_rx,time_range")[0]);
		assertEquals(500L, row("traffic", "g_rx,g_tx,wifi_rx,time_range")[1]);
		assertEquals(0L, row("traffic", "g_rx,g_tx,wifi_rx,time_range")[2]);
		long[] locked = row("trafficLocked", "wifi_rx,wifi_tx,g_rx,time_range");
		assertEquals(1000L, locked[0]);
		assertEquals(200L, locked[1]);
		assertEquals(0L, locked[2]);
		assertEquals(1L, locked[3]);
		// only mobile traffic counts against the packages
		assertEquals(4500L, TrafficCounter.getInstance(context).getUsedBytes(AppUtils.getToday()));
		// Two records were heard. The first has type 0 and the 4500 mobile bytes.
		assertEquals(2, heard.size());
		assertEquals(0, heard.get(0).getType());
		assertEquals(4500L, heard.get(0).getUsedBytes());
	}

	@Test
	public void restartedCountersCountFromZeroAndSayReset() {
		TrafficManager manager = TrafficManager.getInstance(context);
		// With a rate of 2, the asserts show the listener is told only on every second update:
		// nothing after the third call, one record after the fourth.
		manager.setSampleRate(2);
		counters(9000, 900);
		manager.update(false, false, ConnectivityManager.TYPE_MOBILE, 0);
		manager.update(false, false, ConnectivityManager.TYPE_MOBILE, 0);
		// The counters fall below the earlier 9000/900, as after a restart. The traffic row then
		// holds 300 and 100, counted from zero, and the record heard has type 1.
		counters(300, 100);
		manager.update(false, false, ConnectivityManager.TYPE_MOBILE, 0);
		assertEquals(0, heard.size());
		manager.update(false, false, ConnectivityManager.TYPE_MOBILE, 0);

		assertEquals(1, heard.size());
		assertEquals(1, heard.get(0).getType());
		assertEquals(300L, row("traffic", "g_rx,g_tx")[0]);
		assertEquals(100L, row("traffic", "g_rx,g_tx")[1]);
	}
}
