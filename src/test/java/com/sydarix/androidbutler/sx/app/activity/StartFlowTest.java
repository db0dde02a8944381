/*
 * Walks the app's start flow against the stub server: welcome, guide, login and the hand-over to
 * home. It covers a first start, login with an SMS code, refused input, automatic login and a
 * two-SIM phone. Each test clears singletons, the logged-in flag and the client's user and
 * session, then picks a fresh number. The telephony shadow gets an IMSI built from that number and
 * a ready SIM. Every step reads the intent the previous screen sent from the started-activity
 * queue, checks it, then starts its target by hand.
 */
package com.sydarix.androidbutler.sx.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.awaitStarted;
import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.smsCode;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.dao.ReminderStore;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	private Application app;
	private TelephonyManager phone;
	private String tel, imsi;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		HzydService.sLoggedIn = false;
		// Both fields are static and outlive a test, so they are cleared along with the
		// singletons.
		ApiClient.userTel = ApiClient.sessionKey = null;
		app = RuntimeEnvironment.getApplication();
		startServer(app);
		tel = newTel("139");
		// A fixed prefix plus the number's last eight digits: tel 13912345678 gives 4600212345678.
		imsi = "46002" + tel.substring(3);
		// Granted before any screen reads the subscriber ID.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId(imsi);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** Starts the activity as Android does: one that finishes in onCreate is not started. */
	private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
		if (!c.get().isFinishing())
			c.start().postCreate(null).resume().visible();
		return c;
	}

	/**
	 * The next screen started. The waits here move the clock on as fast as real time, short of the
	 * welcome's 30 s timeout.
	 */
	private Intent next() throws Exception {
		// Polls every 50 ms for up to 20 s, moving the looper clock 50 ms each step, so at most
		// about 400 steps and 20 s of clock time.
		return awaitStarted(20000, 50);
	}

	private String className(Intent intent) {
		// Resolves implicit intents, such as the guide's and welcome's, to the class the manifest
		// maps them to.
		return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void firstStartShowsGuideAndEnterLeadsToLogin() throws Exception {
		start(WelcomeActivity.class, null);
		Intent guideIntent = next();
		assertEquals(GuidePageActivity.class.getName(), className(guideIntent));

		GuidePageActivity guide = start(GuidePageActivity.class, guideIntent).get();
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter().getCount());
		// first use imports the default sites and bookmarks them
		await(() -> PropertyStore.getInt(app, "property_name", "web_site_default", 0) == 1, 20000, 50, 50);
		assertEquals(6, DatabaseUtils.queryNumEntries(TrafficDatabase.getInstance(app), "web_site"));
		assertEquals(5, ReminderStore.getInstance(app).getHomeEntries().size());

		guide.findViewById(R.id.enter).performClick();
		// Enter stores the current version name as the guide-seen mark; the second welcome below
		// then goes to login, not the guide.
		assertEquals(AppUtils.getVersionName(app), PropertyStore.getString(app, "user_setting", "is_show_guide_pages", ""));
		Intent welcomeIntent = next();
		assertEquals(WelcomeActivity.class.getName(), className(welcomeIntent));

		// SIM present, no account chosen yet: straight to the login screen
		start(WelcomeActivity.class, welcomeIntent);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	/** Logs tel in on the login screen with the code the server texts it. */
	private void logInWithCode(LoginActivity login) throws Exception {
		login.phoneEdit.setText(tel);
		// Requesting a code disables the button; idle runs the main-thread work it posted before
		// the check.
		login.checkButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.checkButton.isEnabled());
		// smsCode polls the stub server until it has texted this number a six-digit code, and
		// takes the newest one.
		login.passwordEdit.setText(smsCode(app, tel, 20000));
		login.loginButton.performClick();
		// The home screen is started by action rather than by class, so the action is compared.
		assertEquals(app.getPackageName() + ".DialTrafficActivity", next().getAction());
	}

	@Test
	public void loginWithIssuedCodeReachesHome() throws Exception {
		LoginActivity login = start(LoginActivity.class, null).get();
		logInWithCode(login);
		assertTrue(login.isFinishing());
		assertEquals(tel, PropertyStore.getString(app, app.getString(R.string.netmonitor), "phoneNum", ""));
		// The login stores the SIM's IMSI alongside the number.
		assertEquals(imsi, PropertyStore.getString(app, "property_name", "imsi_store_key", ""));
		assertTrue(HzydService.sLoggedIn);
		assertEquals(tel, ApiClient.userTel);
		assertNotNull(ApiClient.sessionKey);
	}

	@Test
	public void wrongCodeAndEmptyPhoneAreRefused() throws Exception {
		LoginActivity login = start(LoginActivity.class, null).get();
		login.phoneEdit.setText("");
		login.loginButton.performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

		login.phoneEdit.setText(tel);
		// A code the server never issued; the wait gives the request time to fail and its toast
		// time to appear.
		login.passwordEdit.setText("000000");
		login.loginButton.performClick();
		await(() -> "验证码或服务密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000, 50, 50);
		// After a refused login the button is enabled again, nothing has been started and the
		// screen stays open.
		assertTrue(login.loginButton.isEnabled());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void welcomeLogsInAutomaticallyOnlyAKnownAccount() throws Exception {
		PropertyStore.putString(app, "user_setting", "is_show_guide_pages", AppUtils.getVersionName(app));
		// no SIM to choose and no account: the server does not know this device, so the login screen
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		ActivityController<WelcomeActivity> welcome = start(WelcomeActivity.class, null);
		assertEquals("正在登陆中，请稍候...", ((TextView) welcome.get().findViewById(R.id.toast)).getText().toString());
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		welcome.pause().stop().destroy();

		// the account of the last login, update extras passed on to the home screen
		logIn(app, tel);
		PropertyStore.putString(app, "property_name", "imsi_store_key", imsi);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		start(WelcomeActivity.class, new Intent().putExtra("apk_url", "u").putExtra("forceupdate", "1"));
		Intent home = next();
		assertEquals(app.getPackageName() + ".DialTrafficActivity", home.getAction());
		// Extras given to the welcome are passed on to the home intent unchanged.
		assertEquals("1", home.getStringExtra("forceupdate"));
		assertTrue(HzydService.sLoggedIn);
		assertEquals(tel, ApiClient.userTel);
	}

	@Test
	public void aDualSimPhoneLogsInWithTheChosenCard() throws Exception {
		PropertyStore.putString(app, "user_setting", "is_show_guide_pages", AppUtils.getVersionName(app));
		// Two active subscriptions, ids 1 and 2 in slots 0 and 1, make the welcome ask which card
		// to use.
		ShadowSubscriptionManager slots = shadowOf(app.getSystemService(SubscriptionManager.class));
		slots.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
				SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
		TelephonyManager second = Shadow.newInstanceOf(TelephonyManager.class);
		shadowOf(second).setSubscriberId("460020000000002");
		// Each subscription id maps to its own TelephonyManager: id 1 to the default one with the
		// test's IMSI, id 2 to a second one with a fixed IMSI.
		shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
		shadowOf(phone).setTelephonyManagerForSubscriptionId(2, second);

		WelcomeActivity welcome = start(WelcomeActivity.class, null).get();
		assertEquals("请选择您要登陆的卡号", ((TextView) welcome.findViewById(R.id.toast)).getText().toString());
		welcome.simTwoIcon.performClick();
		// Picking card two still stores the first card's IMSI under imsi_1.
		assertEquals(imsi, PropertyStore.getString(app, "property_name", "imsi_1", ""));
		assertEquals("正在登陆中，请稍候...", ((TextView) welcome.findViewById(R.id.toast)).getText().toString());
		// a new number: the automatic login fails, and the login screen logs in with card 2
		Intent login = next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logInWithCode(start(LoginActivity.class, login).get());
		// The code login then stores card two's IMSI as the account's.
		assertEquals("460020000000002", PropertyStore.getString(app, "property_name", "imsi_store_key", ""));
		// Asks the server directly for a login by that IMSI; a reply naming tel shows that the
		// server now ties card two to this number.
		assertTrue(new ApiClient().sendLoginRequest(app, "toImsi", "460020000000002", "", "login")[2].contains(tel));
	}
}
