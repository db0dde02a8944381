/*
 * Robolectric tests of HzydService and the parts it drives: the monitor loop's low-traffic and
 * used-up warnings, the foreground notice, the network-change receiver, the float window, the
 * clipboard helper, lock-screen traffic reports and the daily update check. Much of this runs on
 * background threads, so tests poll with await and awaitStarted. tearDown destroys any created
 * service and waits until no thread is still inside MonitorTask. setUp resets shared state and
 * logs in a fresh number. storePackage writes a package record directly, so the monitor reads
 * chosen usage values without the server.
 */
package com.sydarix.businesslogicproject.app.service;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.awaitStarted;
import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.androidbutler.sx.app.activity.TrafficLockedActivity;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.DrainDialogActivity;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.activity.RemainDialogActivity;
import com.sydarix.businesslogicproject.app.view.FloatWindow;
import com.sydarix.businesslogicproject.app.view.UrlHelper;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.dao.PackageStore;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HzydServiceTest {
	private String phone;
	private Application app;
	private ServiceController<HzydService> created;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		// sDestroyed is static and ends the monitor loop when true. The first test sets it, so
		// every test clears it again.
		HzydService.sDestroyed = false;
		app = RuntimeEnvironment.getApplication();
		phone = newTel("138");
		logIn(app, phone);
	}

	/** Destroys a created service and waits until its monitor loop has ended. */
	@After
	public void tearDown() throws Exception {
		if (created != null) {
			created.destroy();
		}
		// Polls at most 200 times at 50 ms, about ten seconds, so a loop from this test does not
		// run on into the next.
		for (int i = 0; i < 200 && running("HzydService$MonitorTask"); i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * Looks through the stacks of all live threads for a frame whose class name ends with task.
	 * Matching by suffix also catches nested classes such as HzydService$MonitorTask.
	 */
	private static boolean running(String task) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().endsWith(task)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The national package as the sync stores it, updated now, then read as onCreate does. */
	private void storePackage(String allUse, String hasUse) {
		TrafficInfo info = new TrafficInfo();
		info.setTelNum(phone);
		info.setType("by");
		info.setScope(2);
		info.setLevel(1);
		info.setAllUse(allUse);
		info.setHasUse(hasUse);
		info.setUpdateDate(AppUtils.getCurrentDateTime());
		PackageStore.getInstance(app).clearAll();
		PackageStore.getInstance(app).save(info);
		TrafficBase.getInstance(app).refreshData();
	}

	@Test
	public void theMonitorLoopWarnsOfLowTrafficThenOfTrafficUsedUp() throws Exception {
		// the daily check syncs what the server booked: 2 MB of the 300 MB package left
		startServer(app);
		ApiClient server = new ApiClient();
		String user = "{\"usertel\":\"" + phone + "\"";
		// Element 2 of the reply is the JSON body. The test reads what the server has already
		// booked and then books 298 minus that, so the total is 298 MB and 2 MB of the 300 MB
		// package are left.
		double used = new JSONObject(server.call(app, "PackageBalanceActionNew2", "getPackageBalance", user + "}")[2]).getDouble("hasuse");
		server.call(app, "OperatorAction", "use", user + ",\"mb\":" + (298 - used) + "}");
		HzydService service = Robolectric.buildService(HzydService.class).get();
		// Runs the balance sync on the test thread, so the stored package is current before the
		// loop starts.
		new BalanceRefreshTask(service).run();
		Thread loop = new Thread(service.new MonitorTask());
		// the checks run every 10th pass: the next pass is the 10th
		java.lang.reflect.Field count = HzydService.class.getDeclaredField("loopCount");
		count.setAccessible(true);
		count.setInt(service, 9);
		loop.start();
		Intent remain = awaitStarted(10000, 0);
		assertEquals(RemainDialogActivity.class.getName(), remain.getComponent().getClassName());
		assertEquals("当前全时流量剩余2.00, 请注意控制流量使用。", remain.getStringExtra("content"));

		PropertyStore.putBoolean(app, "user_setting", "autoOffNet", true);
		// With automatic disconnect on and 120 of 100 used, the package is 20 over. The counter is
		// set back to 9 so the next pass checks again.
		storePackage("100", "120");
		count.setInt(service, 9);
		Intent drain = awaitStarted(10000, 0);
		// Setting the flag ends the loop, and join waits for it, so no pass runs during the
		// assertions.
		HzydService.sDestroyed = true;
		loop.join();
		assertEquals(DrainDialogActivity.class.getName(), drain.getComponent().getClassName());
		assertTrue(drain.getBooleanExtra("isAutoOffNet", false));
		// Building the dialog activity from the captured intent shows the message. Because
		// isAutoOffNet is true, the message also announces the disconnect.
		Robolectric.buildActivity(DrainDialogActivity.class, drain).setup();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message);
		assertEquals("当前全时流量超套使用20.00, 超套部分将按标准资费收取。已开启流量用完自动断网，将为您断开移动数据网络。",
				message.getText().toString());
	}

	@Test
	public void theStartFromTheAppShowsTheProtectionNotice() {
		PropertyStore.putString(app, "property_name", "time_update", AppUtils.getToday());
		// The interface_update extra marks a start from the app. The start command posts a
		// foreground notice whose tap opens NavigationActivity.
		HzydService service = Robolectric.buildService(HzydService.class,
				new Intent().putExtra("interface_update", true)).startCommand(0, 1).get();
		Notification notice = shadowOf(service).getLastForegroundNotification();
		assertEquals("上网管家正在保护您", shadowOf(notice).getContentTitle().toString());
		assertEquals(NavigationActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aNetworkChangeIsBookedWhileTheServiceRuns() throws Exception {
		created = Robolectric.buildService(HzydService.class).create();
		// 99 is seeded so the assertion can only pass if the receiver overwrote it with the
		// current network type.
		PropertyStore.putInt(app, "setting", "networkType", 99);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppUtils.getNetworkType(app), PropertyStore.getInt(app, "setting", "networkType", 1));
	}

	@Test
	public void theFloatWindowFollowsTheRemainingTrafficAndPopupStyle() throws Exception {
		storePackage("100", "40");
		created = Robolectric.buildService(HzydService.class).create();
		assertTrue(FloatWindow.isShowing());
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// The first view in the shadow window manager is taken as the float window's amount text,
		// showing 100 - 40 as "剩余60.00".
		TextView amount = (TextView) windows.getViews().get(0);
		assertEquals("剩余60.00", amount.getText().toString());
		// while it shows, it follows what the monitor reads, used up or not
		storePackage("100", "93.5");
		// The window follows each store change. At 93.5 of 100 used it shows 6.50 left, and at
		// 101.5 it shows 1.50 over. Each change is polled for up to 15 seconds.
		await(() -> "剩余6.50".equals(amount.getText().toString()), 15000, 50, 0);
		storePackage("100", "101.5");
		await(() -> "已超出1.50".equals(amount.getText().toString()), 15000, 50, 0);
		// the monitor loop hides it through the service handler once the setting is off
		UserSettings.setPopupStyle(app, 0);
		await(() -> !FloatWindow.isShowing(), 10000, 50, 0);
		assertFalse(FloatWindow.isShowing());
		UserSettings.setPopupStyle(app, 1);
		FloatWindow.show(app);
		assertTrue(FloatWindow.isShowing());
	}

	@Test
	public void aCopiedWordOrUrlIsOfferedThroughUrlHelper() {
		// Starting the service sets up clipboard watching. A plain word is offered as "查词", and a
		// URL is shown as it is.
		Robolectric.buildService(HzydService.class).startCommand(0, 1);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));
		assertEquals("查词", ((TextView) UrlHelper.window.findViewById(R.id.url_open)).getText().toString());

		clipboard.setPrimaryClip(ClipData.newPlainText("", "http://example.com/a"));
		assertEquals("http://example.com/a",
				((TextView) UrlHelper.window.findViewById(R.id.url_text)).getText().toString());
		// Opening the URL closes the helper window, leaving the static window null, and starts
		// NavigationActivity with the URL in browser_url.
		UrlHelper.window.findViewById(R.id.url_open).performClick();
		assertNull(UrlHelper.window);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://example.com/a", open.getStringExtra("browser_url"));

		// the same text copied again is not offered again
		clipboard.setPrimaryClip(ClipData.newPlainText("", "http://example.com/a"));
		assertNull(UrlHelper.window);
	}

	/** The screen locked while mobileRx bytes are used, then unlocked. */
	private void useWhileLocked(HzydService service, int before, int after) throws Exception {
		// The screen-off broadcast makes the service read the starting count. Waiting until
		// screenOff is set and no ScreenStateTask is on a stack ensures that read happened before
		// the count changes. The amount reported is after minus before.
		ShadowTrafficStats.setMobileRxBytes(before);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		await(() -> service.screenOff && !running("ScreenStateTask"), 10000, 50, 0);
		ShadowTrafficStats.setMobileRxBytes(after);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
	}

	@Test
	public void unlockingAfterMobileTrafficWhileLockedTellsOfItAsChosen() throws Exception {
		// lockScreenTrafficSetting 1 turns the report on. Reminder style 0 delivers it as a
		// notification.
		PropertyStore.putInt(app, "user_setting", "lockScreenTrafficSetting", 1);
		UserSettings.setLockScreenTrafficReminder(app, 0); // 通知栏提醒
		created = Robolectric.buildService(HzydService.class).create();
		HzydService service = created.get();
		useWhileLocked(service, 0, 2 * 1024 * 1024);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is 4101. Going from 0 to 2 MiB yields the title "锁屏期间消耗流量2.00".
		await(() -> shadowOf(nm).getNotification(4101) != null, 10000, 50, 0);
		Notification notice = shadowOf(nm).getNotification(4101);
		assertEquals("锁屏期间消耗流量2.00", shadowOf(notice).getContentTitle().toString());
		// its tap opens the screen that tells the amount and closes
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		// The tap intent is resolved through the package manager to find the activity it would
		// open.
		assertEquals(TrafficLockedActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
		TrafficLockedActivity screen = Robolectric.buildActivity(TrafficLockedActivity.class, tap).setup().get();
		assertEquals("锁屏期间消耗流量2.00", ((TextView) screen.findViewById(R.id.locked_traffic)).getText().toString());
		screen.findViewById(R.id.locked_close).performClick();
		assertTrue(screen.isFinishing());

		// 弹窗提醒: the screen opens at once
		UserSettings.setLockScreenTrafficReminder(app, 1);
		// With style 1, going from 2 MiB to 5 MiB starts the screen at once, carrying the 3 MiB
		// difference in bytes as the "traffic" extra.
		useWhileLocked(service, 2 * 1024 * 1024, 5 * 1024 * 1024);
		Intent popup = awaitStarted(10000, 0);
		assertEquals(TrafficLockedActivity.class.getName(), app.getPackageManager().resolveActivity(popup, 0).activityInfo.name);
		assertEquals(3 * 1024 * 1024, popup.getLongExtra("traffic", 0));
	}

	@Test
	public void theDailyUpdateCheckPostsTheUpdateNotice() throws Exception {
		startServer(app);
		// Sets the installed versionName to 0.9 before the check runs.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		HzydService service = Robolectric.buildService(HzydService.class).get();
		// The check runs on the test thread. Idling the main looper then lets the posted
		// notification appear, and its tap intent carries the server's update text in "content".
		new UpdateCheckTask(service).run();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("上网管家版本更新", shadowOf(notice).getContentTitle().toString());
		assertEquals("修复已知问题", shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("content"));
		assertTrue(HzydService.sVersionUpdateShown);
	}
}
