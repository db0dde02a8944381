/*
 * Exercises the home screen DialTrafficActivity after a fresh login. setUp resets state, starts
 * the stub server, logs in a new number with prefix 138, and runs the first package refresh so the
 * balance data is stored before any screen is built. start() builds the activity and waits until
 * the balance text is bound. The tests then read sidebar fields, click sidebar and more-menu rows
 * and check the intent each click starts. They also push upgrade intents through newIntent to
 * drive the upgrade dialog and its second confirm dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.awaitStarted;
import static com.sydarix.TestStatics.logInForHome;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen of the HE_NAN build, started explicitly after a login. */
@RunWith(RobolectricTestRunner.class)
public class HeNanHomeTest {
	private Application app;
	private String phone;

	@Before
	public void login() throws Exception {
		TestStatics.reset();
		app = RuntimeEnvironment.getApplication();
		startServer(app);
		phone = newTel("138");
		logInForHome(app, phone);
		// the packages as the service's first refresh stores them
		assertTrue(DataSyncUtil.refreshPackageBalance(app));
	}

	/**
	 * This returns the controller rather than the activity, so a test can still deliver intents
	 * with newIntent.
	 */
	private ActivityController<DialTrafficActivity> start() throws Exception {
		ActivityController<DialTrafficActivity> home = Robolectric.buildActivity(DialTrafficActivity.class).setup();
		// The balance view stays empty until the stored packages are bound, so waiting on it keeps
		// the assertions from racing the activity's loading.
		await(() -> !text(home.get(), R.id.balance).isEmpty(), 10000, 50, 0);
		return home;
	}

	private static String text(Object owner, int id) {
		// Only a Dialog or the home activity is accepted as owner; any other object fails the
		// cast.
		TextView view = owner instanceof Dialog ? (TextView) ((Dialog) owner).findViewById(id)
				: (TextView) ((DialTrafficActivity) owner).findViewById(id);
		return view.getText().toString();
	}

	private Intent next(DialTrafficActivity home) {
		Intent started = shadowOf(home).getNextStartedActivity();
		// When the activity recorded no start, the application's record is checked instead, so the
		// test passes whichever context launched the screen.
		return started != null ? started : shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void sidebarShowsFreeCallAndSmsQuotaAndTheBalanceFromTheServer() throws Exception {
		DialTrafficActivity home = start().get();
		assertEquals(phone, text(home, R.id.tel));
		// These values are the stub server's answer for a new number: 50.00元 balance, nothing
		// charged, and 0 of 100 used for both voice and SMS.
		assertEquals("50.00元", text(home, R.id.balance));
		assertEquals("0.00元", text(home, R.id.charge));
		assertEquals("0/100", text(home, R.id.voice));
		assertEquals("0/100", text(home, R.id.sms));
		// Sidebar rows 0 and 1 must open the day history and month screens, in that order.
		home.menuList.performItemClick(null, 0, 0);
		assertEquals(DayHistoryActivity.class.getName(), next(home).getComponent().getClassName());
		home.menuList.performItemClick(null, 1, 1);
		assertEquals(MonthActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void moreMenuRowsOpenTheirScreens() throws Exception {
		DialTrafficActivity home = start().get();
		// The array is indexed by more-menu row. The null marks row 1, which opens the web/10086
		// address instead of an activity.
		Class<?>[] screens = { TrafficSettingActivity.class, null, ShareMyAppActivity.class,
				MessageCenterActivity.class, AboutActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Each pick closes the popup, as the last assertion in the loop checks, so the title
			// button reopens it on every pass.
			home.findViewById(R.id.right_title).performClick();
			assertTrue(home.popupWindow.isShowing());
			home.listView.performItemClick(null, i, i);
			Intent started = next(home);
			if (screens[i] == null) {
				assertEquals(app.getString(R.string.api_url) + "web/10086", started.getDataString());
			} else {
				assertEquals(screens[i].getName(), started.getComponent().getClassName());
			}
			assertFalse(home.popupWindow.isShowing());
		}
		// The default passed here is true, so only a stored false for the red-point flag can pass
		// this check after the rows have been opened.
		assertFalse(PropertyStore.getBoolean(app, "property_name", "traffic_notify_red_point", true));
	}

	@Test
	public void upgradeButtonsDoWhatTheirLabelsSay() throws Exception {
		ActivityController<DialTrafficActivity> home = start();
		Intent push = new Intent().putExtra("apk_url", app.getString(R.string.api_url) + "web/10086")
				.putExtra("content", "修复已知问题").putExtra("needupdate", "1").putExtra("forceupdate", "1");
		home.newIntent(push);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		// An identical second push must not stack a new dialog, so the latest dialog must still be
		// the first one.
		home.newIntent(push);
		assertEquals(upgrade, ShadowDialog.getLatestDialog());
		assertEquals("暂不升级", text(upgrade, R.id.confirm_right));
		// 暂不升级 opens a second dialog. Its right button closes only that dialog and leaves the
		// upgrade dialog showing.
		upgrade.findViewById(R.id.confirm_right).performClick();
		Dialog skip = ShadowDialog.getLatestDialog();
		skip.findViewById(R.id.confirm_right).performClick();
		assertFalse(skip.isShowing());
		assertTrue(upgrade.isShowing());

		assertEquals("确定升级", text(upgrade, R.id.confirm_left));
		upgrade.findViewById(R.id.confirm_left).performClick();
		assertFalse(upgrade.isShowing());
		Intent install = awaitStarted(15000, 0);
		assertEquals("application/vnd.android.package-archive", install.getType());

		// On a third push, taking the right-hand choice and then 确定 in the follow-up dialog
		// finishes the home activity.
		home.newIntent(push);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		assertEquals("确定", text(ShadowDialog.getLatestDialog(), R.id.confirm_left));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
		assertTrue(home.get().isFinishing());
	}
}
