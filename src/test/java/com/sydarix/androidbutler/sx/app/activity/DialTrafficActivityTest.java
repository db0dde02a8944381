/*
 * Drives the home screen against the stub server as a logged-in user. Each test starts with
 * cleared singletons, a fresh number and the stored login values. start waits for home_enter_count
 * to change, taken as the sign that the start-up syncs are done, then drains the main looper so
 * their results are on screen. The tests check the account figures and chart, where the bottom bar
 * and menu lead, the once-a-day sign-in, and that skipping a pushed forced update finishes the
 * screen.
 */
package com.sydarix.androidbutler.sx.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.logInForHome;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.app.activity.AboutActivity;
import com.sydarix.businesslogicproject.app.activity.DayHistoryActivity;
import com.sydarix.businesslogicproject.app.activity.MessageCenterActivity;
import com.sydarix.businesslogicproject.app.activity.MonthActivity;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.activity.OrderTrafficCenter;
import com.sydarix.businesslogicproject.app.activity.ShareMyAppActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficPackageDetailActivity1;
import com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficSettingActivity;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialTrafficActivityTest {
	private Application app;
	private String phone;

	@Before
	public void login() throws Exception {
		TestStatics.reset();
		app = RuntimeEnvironment.getApplication();
		startServer(app);
		// a new number each run, as the server keeps its sign-ins
		phone = newTel("139");
		logInForHome(app, phone);
		// logInForHome only writes preferences; the service's static logged-in flag is set here as
		// well.
		HzydService.sLoggedIn = true;
	}

	/** The home screen once its start-up syncs are shown. */
	private ActivityController<DialTrafficActivity> start(Intent intent) throws Exception {
		// Read before building, so the wait looks for the next increment; a second start in one
		// test waits for, say, 1 to become 2.
		int runs = PropertyStore.getInt(app, "property_name", "home_enter_count", 0);
		ActivityController<DialTrafficActivity> home = Robolectric.buildActivity(DialTrafficActivity.class, intent).setup();
		await(() -> PropertyStore.getInt(app, "property_name", "home_enter_count", 0) != runs, 20000, 50, 0);
		// Runs what the syncs posted to the main thread before the caller reads any view.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertStarts(Activity activity, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each call checks only the
		// screen started since the previous check.
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShowsTheAccountFromTheServerAndItsHistoryRows() throws Exception {
		DialTrafficActivity home = start(new Intent()).get();
		assertEquals(phone, text(home, R.id.tel));
		assertEquals("50.00元", text(home, R.id.balance));
		assertEquals("0.00元", text(home, R.id.charge));
		assertEquals("签到", text(home, R.id.sign));
		// the title's avatar fetches what the server booked since: 100 MB used, 5元 topped up
		ApiClient server = new ApiClient();
		// Books usage and a top-up for this number after the screen has loaded, so only a refresh
		// can show them: the balance should go from 50.00元 to 55.00元.
		server.call(app, "OperatorAction", "use", "{\"usertel\":\"" + phone + "\",\"mb\":100}");
		server.call(app, "OperatorAction", "recharge", "{\"usertel\":\"" + phone + "\",\"amount\":5}");
		home.findViewById(R.id.left_title).performClick();
		await(() -> "55.00元".equals(text(home, R.id.balance)), 10000, 50, 0);
		String balance = server.call(app, "PackageBalanceActionNew2", "getPackageBalance", "{\"usertel\":\"" + phone + "\"}")[2];
		// The expected remainder is taken from the server's own hasuse figure against a 300 total,
		// then formatted the way the screen formats it.
		double left = 300 - new JSONObject(balance).getDouble("hasuse");
		assertEquals(AppUtils.formatFloat((float) left), text(home, R.id.remain));
		// the chart shows the day the server billed yesterday (seed: 12.6 MB)
		ViewGroup bars = (ViewGroup) home.findViewById(R.id.chart_bars);
		// The last bar is yesterday; its first child holds the amount and its third the date.
		ViewGroup yesterday = (ViewGroup) bars.getChildAt(bars.getChildCount() - 1);
		assertEquals("12.60", ((TextView) yesterday.getChildAt(0)).getText().toString());
		assertEquals(AppUtils.getDateOffset(1, "MM-dd"), ((TextView) yesterday.getChildAt(2)).getText().toString());
		home.menuList.performItemClick(null, 0, 0);
		assertStarts(home, DayHistoryActivity.class);
		home.menuList.performItemClick(null, 1, 1);
		assertStarts(home, MonthActivity.class);
	}

	@Test
	public void bottomBarAndMoreMenuOpenTheirScreens() throws Exception {
		DialTrafficActivity home = start(new Intent()).get();
		int[] bar = { R.id.flow_ordered, R.id.flow_order, R.id.monitor, R.id.fav_navi };
		Class<?>[] screens = { TrafficPackageDetailActivity1.class, OrderTrafficCenter.class,
				TrafficRealTimeMonitoringActivity.class, NavigationActivity.class };
		for (int i = 0; i < bar.length; i++) {
			home.findViewById(bar[i]).performClick();
			assertStarts(home, screens[i]);
		}
		Class<?>[] more = { TrafficSettingActivity.class, MessageCenterActivity.class, ShareMyAppActivity.class,
				AboutActivity.class };
		for (int i = 0; i < more.length; i++) {
			// The menu is reopened for each item, since picking an item closes it, as checked
			// below.
			home.findViewById(R.id.right_title).performClick();
			assertTrue(home.popupWindow.isShowing());
			home.popupList.performItemClick(null, i, i);
			assertStarts(home, more[i]);
			assertFalse(home.popupWindow.isShowing());
		}
		// Read with true as the default, so a missing key also fails the check.
		assertFalse(PropertyStore.getBoolean(app, "property_name", "traffic_notify_red_point", true));
	}

	@Test
	public void signingInTwiceOnOneDayIsRefused() throws Exception {
		DialTrafficActivity home = start(new Intent()).get();
		View sign = home.findViewById(R.id.sign_container);
		sign.performClick();
		await(() -> text(home, R.id.sign).startsWith("已签到"), 5000, 50, 0);
		assertEquals("已签到(1)", text(home, R.id.sign));
		assertFalse(sign.isEnabled());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// performClick runs the listener even on a disabled view, so this checks that the handler
		// itself refuses and toasts.
		sign.performClick();
		assertEquals("今天已经签到过，请明天继续关注！", ShadowToast.getTextOfLatestToast());
		// the home screen opened again the same day keeps the sign-in done
		home.finish();
		// A second home screen in the same test; start waits for home_enter_count to go up again
		// before the label is read.
		DialTrafficActivity again = start(new Intent()).get();
		assertEquals("已签到(1)", text(again, R.id.sign));
		assertFalse(again.findViewById(R.id.sign_container).isEnabled());
	}

	@Test
	public void skippingAPushedForcedUpdateClosesTheHomeScreen() throws Exception {
		ActivityController<DialTrafficActivity> home = start(new Intent());
		Intent push = new Intent(app.getPackageName() + ".DialTrafficActivity").putExtra("apk_url", "http://localhost/a.apk")
				.putExtra("content", "修复已知问题").putExtra("needupdate", "1").putExtra("forceupdate", "1");
		home.newIntent(push);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		// The same push a second time must not stack another dialog; the latest dialog stays the
		// first one.
		home.newIntent(push);
		assertEquals(upgrade, ShadowDialog.getLatestDialog());
		assertEquals("暂不升级", ((TextView) upgrade.findViewById(R.id.confirm_right)).getText().toString());
		upgrade.findViewById(R.id.confirm_right).performClick();
		Dialog skip = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) skip.findViewById(R.id.confirm_left)).getText().toString());
		assertFalse(home.get().isFinishing());
		// Only confirming the skip finishes the screen; it was still open after the first dialog's
		// skip button.
		skip.findViewById(R.id.confirm_left).performClick();
		assertTrue(home.get().isFinishing());
	}
}
