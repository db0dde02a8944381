package com.sydarix.androidbutler.sx.app.activity;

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
import android.net.Uri;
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

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	private Application app;
	private TelephonyManager phone;
	private String tel, imsi;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		HzydService.sFlag = false;
		ApiClient.userTel = ApiClient.sessionKey = null;
		app = RuntimeEnvironment.getApplication();
		StubServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
		tel = "139" + (10000000 + new Random().nextInt(90000000));
		imsi = "46002" + tel.substring(3);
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

	private void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; !done.call(); i++) {
			// the clock goes about as fast as real time, short of the welcome's 30 s timeout
			assertTrue("timed out", i < 400);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private Intent next() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	private String className(Intent intent) {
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
		waitFor(() -> PropertyStore.getInt(app, "property_name", "web_site_default", 0) == 1);
		assertEquals(6, DatabaseUtils.queryNumEntries(TrafficDatabase.getInstance(app), "web_site"));
		assertEquals(5, ReminderStore.getInstance(app).getAll().size());

		guide.findViewById(R.id.enter).performClick();
		assertEquals(AppUtils.getVersionName(app), PropertyStore.getString(app, "user_setting", "is_show_guide_pages", ""));
		Intent welcomeIntent = next();
		assertEquals(WelcomeActivity.class.getName(), className(welcomeIntent));

		// SIM present, no account chosen yet: straight to the login screen
		start(WelcomeActivity.class, welcomeIntent);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	private String sms() throws Exception {
		InputStream in = new URL(app.getString(R.string.api_url) + "sms/" + tel).openStream();
		Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = all.hasNext() ? all.next() : "";
		in.close();
		return text;
	}

	@Test
	public void loginWithIssuedCodeReachesHome() throws Exception {
		LoginActivity login = start(LoginActivity.class, null).get();
		login.phoneEdit.setText(tel);
		login.checkButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.checkButton.isEnabled());
		final String[] text = new String[1];
		waitFor(() -> !(text[0] = sms()).isEmpty());
		Matcher code = Pattern.compile("\\d{6}").matcher(text[0]);
		assertTrue(code.find());

		login.passwordEdit.setText(code.group());
		login.loginButton.performClick();
		assertEquals(app.getPackageName() + ".DialTrafficActivity", next().getAction());
		assertTrue(login.isFinishing());
		assertEquals(tel, PropertyStore.getString(app, app.getString(R.string.netmonitor), "phoneNum", ""));
		assertEquals(imsi, PropertyStore.getString(app, "property_name", "imsi_store_key", ""));
		assertTrue(HzydService.sFlag);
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
		login.passwordEdit.setText("000000");
		login.loginButton.performClick();
		waitFor(() -> "验证码或服务密码错误".equals(ShadowToast.getTextOfLatestToast()));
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
		PropertyStore.putString(app, app.getString(R.string.netmonitor), "phoneNum", tel);
		PropertyStore.putString(app, "property_name", "imsi_store_key", imsi);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		start(WelcomeActivity.class, new Intent().putExtra("apk_url", "u").putExtra("forceupdate", "1"));
		Intent home = next();
		assertEquals(app.getPackageName() + ".DialTrafficActivity", home.getAction());
		assertEquals("1", home.getStringExtra("forceupdate"));
		assertTrue(HzydService.sFlag);
		assertEquals(tel, ApiClient.userTel);
	}

	@Test
	public void aDualSimPhoneLogsInWithTheChosenCard() throws Exception {
		PropertyStore.putString(app, "user_setting", "is_show_guide_pages", AppUtils.getVersionName(app));
		ShadowSubscriptionManager slots = shadowOf(app.getSystemService(SubscriptionManager.class));
		slots.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
				SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
		TelephonyManager second = Shadow.newInstanceOf(TelephonyManager.class);
		shadowOf(second).setSubscriberId("460020000000002");
		shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
		shadowOf(phone).setTelephonyManagerForSubscriptionId(2, second);

		WelcomeActivity welcome = start(WelcomeActivity.class, null).get();
		assertEquals("请选择您要登陆的卡号", ((TextView) welcome.findViewById(R.id.toast)).getText().toString());
		welcome.simTwoIcon.performClick();
		assertEquals("460020000000002", PropertyStore.getString(app, "property_name", "imsi_store_key", ""));
		assertEquals(imsi, PropertyStore.getString(app, "property_name", "imsi_1", ""));
		assertEquals("正在登陆中，请稍候...", ((TextView) welcome.findViewById(R.id.toast)).getText().toString());
	}
}
