/*
 * Robolectric tests of the traffic settings screen. Each test opens the activity, drives its rows
 * through clicks, list popups and dialogs, and checks the row text on screen. It then opens a
 * fresh activity and reads the same rows, which proves the choice was persisted and not only
 * shown. Settings stored by one test would change the defaults seen by the next, so setUp resets
 * the shared test state first. The last test combines the test server, a login, a created
 * HzydService and its scheduled work. It checks that exit stops the service and leaves no alarm
 * and no later sync behind.
 */
package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.dao.UsageStore;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.provider.TaskScheduler;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrafficSettingActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts from the defaults the assertions expect,
		// such as "5MB", "10元" and "显示".
		TestStatics.reset();
	}

	/**
	 * setup() takes the activity through create, start and resume. A second call gives a new
	 * instance that sees only what earlier instances stored.
	 */
	private static TrafficSettingActivity open() {
		return Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
	}

	/**
	 * Each settings row is an included layout with its own txtData child. Searching inside the
	 * row's view keeps rows that share that child id apart.
	 */
	private static String data(Activity activity, int row) {
		return ((TextView) activity.findViewById(row).findViewById(R.id.txtData)).getText().toString();
	}

	/**
	 * A click on the row opens its list popup. performItemClick needs a view, so one is built from
	 * the popup's adapter at that position, and index serves as both position and id. Picking an
	 * entry must also close the popup.
	 */
	private static void pickOption(TrafficSettingActivity activity, int row, int index) {
		activity.findViewById(row).performClick();
		ListView list = (ListView) activity.popupWindow.getContentView().findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		assertFalse(activity.popupWindow.isShowing());
	}

	@Test
	public void optionPopupsStoreTheChoiceAndTheNotifyStyleTellsTheService() {
		TrafficSettingActivity activity = open();
		assertEquals("显示", data(activity, R.id.notify));
		// Entry 0 of the notify row switches the notification off. Besides storing the choice,
		// this starts HzydService with inform_off set to true.
		pickOption(activity, R.id.notify, 0);
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(HzydService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra("inform_off", false));

		// The lock-screen reminder row stays disabled until entry 1 of the lock-screen setting row
		// turns the feature on.
		assertFalse(activity.findViewById(R.id.lockedScreanNotify).isEnabled());
		pickOption(activity, R.id.lockedScreanSetting, 1);
		assertTrue(activity.findViewById(R.id.lockedScreanNotify).isEnabled());

		// A new instance restores both choices and the enabled state of the dependent row from
		// storage.
		activity = open();
		assertEquals("不显示", data(activity, R.id.notify));
		assertEquals("开启", data(activity, R.id.lockedScreanSetting));
		assertTrue(activity.findViewById(R.id.lockedScreanNotify).isEnabled());
	}

	@Test
	public void switchRowStoresItsStateAndHidesItsSubRows() {
		TrafficSettingActivity activity = open();
		// Clicking the switch row unchecks it and stores 0 as the flow reminder. It also hides the
		// threshold row below it.
		activity.findViewById(R.id.flow_remind).performClick();
		assertEquals(0, UserSettings.getFlowRemind(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.flow).getVisibility());

		// After a reopen, the stored 0 keeps the checkbox unchecked, and the balance row is hidden
		// as well.
		activity = open();
		assertFalse(((CheckBox) activity.findViewById(R.id.flow_remind).findViewById(R.id.cbx)).isChecked());
		assertEquals(View.GONE, activity.findViewById(R.id.remainder).getVisibility());
	}

	@Test
	public void flowThresholdIsSavedInMbOrPercent() {
		TrafficSettingActivity activity = open();
		assertEquals("5MB", data(activity, R.id.flow));
		activity.findViewById(R.id.flow).performClick();
		View popup = activity.popupWindow.getContentView();
		View ratio = popup.findViewById(R.id.ratio);
		// Each unit option carries its own button. Pressing the ratio one switches the popup to
		// percent entry, which is recorded in flowIsRatio.
		ratio.findViewById(R.id.button).performClick();
		assertTrue(activity.flowIsRatio);
		EditText ratioText = (EditText) ratio.findViewById(R.id.txtData);
		// 150 is outside 0-100, so saving shows a toast and keeps the popup open for another try.
		ratioText.setText("150");
		popup.findViewById(R.id.save).performClick();
		assertEquals("请输入0-100之间的百分比", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.popupWindow.isShowing());
		ratioText.setText("30");
		popup.findViewById(R.id.save).performClick();
		// A valid percent closes the popup, and the row shows the value with a "%" suffix.
		assertFalse(activity.popupWindow.isShowing());
		assertEquals("30%", data(activity, R.id.flow));

		activity = open();
		assertEquals("30%", data(activity, R.id.flow));
		activity.findViewById(R.id.flow).performClick();
		popup = activity.popupWindow.getContentView();
		// A reopened popup restores percent mode. The number option must be pressed before typing
		// a megabyte value, which is then shown as "200MB".
		assertTrue(activity.flowIsRatio);
		popup.findViewById(R.id.number).findViewById(R.id.button).performClick();
		assertFalse(activity.flowIsRatio);
		((EditText) popup.findViewById(R.id.number).findViewById(R.id.txtData)).setText("200");
		popup.findViewById(R.id.save).performClick();
		assertEquals("200MB", data(open(), R.id.flow));
	}

	@Test
	public void balanceDialogStoresTheThreshold() {
		TrafficSettingActivity activity = open();
		assertEquals("10元", data(activity, R.id.remainder));
		activity.findViewById(R.id.remainder).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.setting_input)).setText("20");
		dialog.findViewById(R.id.setting_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("20元", data(activity, R.id.remainder));
		assertEquals("20元", data(open(), R.id.remainder));
	}

	@Test
	public void switchingAccountForgetsItAndStartsOverAtWelcome() {
		TrafficSettingActivity activity = open();
		// Seeds a stored IMSI and a logged-in flag so the switch-account confirmation can be seen
		// to clear both.
		PropertyStore.putString(activity, "property_name", "imsi_store_key", "460001234567890");
		HzydService.sLoggedIn = true;
		activity.findViewById(R.id.txt_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();

		assertTrue(PropertyStore.getBoolean(activity, "user_setting", "switch_user", false));
		assertEquals("", PropertyStore.getString(activity, "property_name", "imsi_store_key", "x"));
		assertFalse(HzydService.sLoggedIn);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The welcome screen is started by an action built from the package name.
		// FLAG_ACTIVITY_CLEAR_TASK drops the old task, and the settings screen finishes itself.
		assertEquals(activity.getPackageName() + ".WelcomeActivity", next.getAction());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitStopsTheServiceAndClosesTheHomeScreen() throws Exception {
		// a logged-in user's running service, its daily check queued and its restart set by a sync
		Application app = RuntimeEnvironment.getApplication();
		// Starts the test server and logs in a fresh number. It then creates the service and
		// schedules its daily work, so exit has something running to stop.
		startServer(app);
		String tel = newTel("139");
		logIn(app, tel);
		ServiceController<HzydService> service = Robolectric.buildService(HzydService.class).create();
		TaskScheduler.getInstance(app).schedule();
		TrafficSettingActivity activity = open();
		// txt_cancel opens the exit confirmation, and confirm_left accepts it.
		activity.findViewById(R.id.txt_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();

		assertEquals(HzydService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// Besides stopping the service, exit starts the activity registered for the package's
		// ".exit" action, which closes the home screen.
		assertEquals(activity.getPackageName() + ".exit", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
		// Robolectric only records a stop request, so the controller destroys the service itself
		// to match what exit asked for.
		service.destroy();
		// nothing starts the service again or syncs, 4 hours or a day later
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		// Idling the main looper for two days runs any delayed main-thread work. The one-second
		// sleep gives background threads time to act. An absent usage record for the number then
		// shows that no sync ran.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2));
		Thread.sleep(1000);
		assertNull(UsageStore.getInstance(app).findUsage(tel));
	}
}
