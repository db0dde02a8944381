/*
 * Tests the usage report, the traffic ranking and firewall screen, its tab host, the day and month
 * bill screens, and the real-time monitor. Two shadows are installed for every test:
 * GrowingCounters makes per-uid TrafficStats readings rise on each rx read, and NoSandbox answers
 * the SDK-sandbox check with false. setUp books two apps for today into the app and traffic
 * tables. a.app has 3 MB received and 1 MB sent on mobile; b.app has 1 MB on mobile and 5 MB on
 * Wi-Fi. This makes rankings by mobile data and by Wi-Fi come out in opposite orders. Only the
 * bills test starts the server and logs in.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TrafficReportsTest.GrowingCounters.class, TrafficReportsTest.NoSandbox.class})
public class TrafficReportsTest {

	/** Per-uid counters that grow on every reading, as those of an app on the network. */
	@Implements(TrafficStats.class)
	public static class GrowingCounters {
		/**
		 * The counter is shared by both readings and kept across calls.
		 */
		static long bytes;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			// Each rx read adds 1000 and returns the new total, while a tx read returns the total
			// without adding. So the first rx read gives 1000, a tx read after it also gives 1000,
			// and the next rx read gives 2000.
			return bytes += 1000;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return bytes;
		}
	}

	/** Robolectric cannot answer LocalActivityManager's SDK-sandbox question; no activity here is one. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	private static final long MB = 1024L * 1024L;
	private Context context;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = TrafficDatabase.getInstance(context);
		// two apps booked this month as the sampler books them: b uses more Wi-Fi, a more mobile data
		book(db, 10001, "a.app", 3 * MB, MB, 0);
		book(db, 10002, "b.app", MB, 0, 5 * MB);
	}

	private static void book(SQLiteDatabase db, int uid, String pkg, long gRx, long gTx, long wifiRx) {
		ContentValues app = new ContentValues();
		app.put("uid", uid);
		app.put("app_name", pkg);
		app.put("package_name", pkg);
		app.put("flag", "0");
		// CONFLICT_REPLACE makes booking the same uid again replace its app row instead of
		// failing.
		db.insertWithOnConflict(TrafficDatabase.mobileAppsTable, null, app, SQLiteDatabase.CONFLICT_REPLACE);
		// The traffic row starts as a copy of the app row without flag, so both rows share uid and
		// names.
		ContentValues row = new ContentValues(app);
		row.remove("flag");
		row.put("g_rx", gRx);
		row.put("g_tx", gTx);
		row.put("wifi_rx", wifiRx);
		// Rows are dated today with time_range 0, so they fall inside this month's report.
		row.put("date", AppUtils.getToday());
		row.put("time_range", 0);
		db.insert(TrafficDatabase.trafficTable, null, row);
	}

	private static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void usedReportRanksMonthTrafficAndItsMenuUninstalls() throws Exception {
		final TrafficUsedReportActivity activity = Robolectric.buildActivity(TrafficUsedReportActivity.class).setup().get();
		// The report loads asynchronously, so the test waits for the list adapter.
		await(() -> activity.listView.getAdapter() != null, 3000, 10, 500);

		assertEquals("a.app", text(activity.listView, 0, R.id.txtFlowAppName));
		// a.app totals 3 MB + 1 MB = 4.00MB and ranks above b.app. b.app would lead if its 5 MB of
		// Wi-Fi counted, so this ranking uses mobile traffic only.
		assertEquals("4.00MB", text(activity.listView, 0, R.id.txtFlowTotal));
		assertEquals("b.app", text(activity.listView, 1, R.id.txtFlowAppName));

		// Clicking row 1, which is b.app, opens the operation popup.
		activity.listView.getAdapter().getView(1, null, activity.listView).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.listview);
		assertEquals("立即卸载", text(menu, 0, R.id.operation));
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:b.app"), delete.getData());
		// The uninstall action also raises the stored uninstall count to 1.
		assertEquals(1, PropertyStore.getInt(context, "property_name", "app_uninstall_count", 0));
		assertFalse(popup.isShowing());
	}

	@Test
	public void rankingOnUnrootedDeviceWarnsAndChangesNoRule() throws Exception {
		Intent wifi = new Intent(context, TrafficRankFirewallActivity.class).putExtra("type", 1);
		final TrafficRankFirewallActivity activity = Robolectric.buildActivity(TrafficRankFirewallActivity.class, wifi).setup().get();
		// The Robolectric device is not rooted, so the warning shows as soon as the activity is
		// created.
		assertEquals("您的手机没有root，防火墙功能无法使用!", ShadowToast.getTextOfLatestToast());
		await(() -> activity.listView.getAdapter() != null, 3000, 10, 500);

		// the WiFi page ranks by Wi-Fi traffic
		assertEquals("b.app", text(activity.listView, 0, R.id.txtAppName));
		assertEquals("a.app", text(activity.listView, 1, R.id.txtAppName));
		// Once the list is filled, the progress layout is hidden.
		assertEquals(View.GONE, activity.progressLayout.getVisibility());
		// a key other than back leaves the page open
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());

		// Toasts are cleared so the next assertion proves that the checkbox click itself shows the
		// warning.
		ShadowToast.reset();
		activity.listView.getAdapter().getView(0, null, activity.listView).findViewById(R.id.cbxForbidNormal).performClick();
		assertEquals("您的手机没有root，防火墙功能无法使用!", ShadowToast.getTextOfLatestToast());
		// Nothing is written to the firewall preferences.
		assertTrue(context.getSharedPreferences("firewall", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void tabsAndPagesFollowEachOther() throws Exception {
		TrafficRankFirewallTabhostActivity activity = Robolectric.buildActivity(TrafficRankFirewallTabhostActivity.class).setup().get();
		assertEquals(2, activity.viewPager.getAdapter().getCount());
		// Opening the tab host raises the stored network-control count to 1.
		assertEquals(1, PropertyStore.getInt(context, "property_name", "network_control_count", 0));

		// The radio button and the pager follow each other in both directions. Clicking the Wi-Fi
		// tab moves the pager to page 1, and paging back to 0 checks the 2G/3G button.
		activity.radioWifi.performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(activity.radioWifiBar.isChecked());
		activity.viewPager.setCurrentItem(0);
		assertTrue(activity.radio2G3G.isChecked());
		assertFalse(activity.radioWifiBar.isChecked());
	}

	@Test
	public void dayAndMonthScreensShowSyncedBills() throws Exception {
		startServer(context);
		logIn(context, newTel("139"));
		// Both syncs run before the screens are built, so the screens read already-stored bills.
		DataSyncUtil.syncDayFlow(context);
		DataSyncUtil.syncPackageHistory(context);

		DayHistoryActivity day = Robolectric.buildActivity(DayHistoryActivity.class).setup().get();
		assertEquals(1, day.listView.getAdapter().getCount());
		// The single day row carries the date that getDateOffset(1, ...) returns, with 12.6MB in
		// total.
		assertEquals(AppUtils.getDateOffset(1, "yyyy-MM-dd"), text(day.listView, 0, R.id.txtDate));
		assertEquals("12.6MB", text(day.listView, 0, R.id.txtTotal));

		MonthActivity month = Robolectric.buildActivity(MonthActivity.class).setup().get();
		assertEquals(4, month.listView.getAdapter().getCount());
		// The first of the four month rows is the month given by offset 0, and its detail starts
		// with the 300.0MB package.
		assertEquals(AppUtils.getDateOffset(0, "yyyy年MM月"), text(month.listView, 0, R.id.txtDate));
		assertTrue(text(month.listView, 0, R.id.txtDetail).startsWith("套餐:300.0MB  剩余:"));
	}

	@Test
	public void monitorShowsAppsSampledWhileShown() throws Exception {
		// This is stored before the activity is built. The first monitored row then names this
		// app, whose per-uid readings GrowingCounters keeps raising.
		PropertyStore.putBoolean(context, "setting", "is_use_sys_trafficstats", true);
		final TrafficRealTimeMonitoringActivity activity = Robolectric.buildActivity(TrafficRealTimeMonitoringActivity.class).setup().get();
		await(() -> activity.adapter.getCount() > 0, 3000, 10, 500);

		assertEquals(context.getString(R.string.app_name), text(activity.listView, 0, R.id.txtName));
		// With apps listed, the reminder text stays hidden.
		assertEquals(View.GONE, activity.reminderText.getVisibility());
	}
}
