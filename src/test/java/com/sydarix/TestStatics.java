package com.sydarix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Robolectric runs the tests in one class loader, so the app's singletons (and the database they
 * hold) would outlive a test; reset() clears them. The rest is set-up the tests share.
 */
public final class TestStatics {
	private static final String[] SINGLETONS = {
			"com.sydarix.storetraffic.database.TrafficDatabase",
			"com.sydarix.storetraffic.manager.AppListLoader",
			"com.sydarix.androidbutler.sx.app.activity.UserService",
			"com.sydarix.businesslogicproject.dao.AccountService",
			"com.sydarix.businesslogicproject.dao.ReminderStore",
			"com.sydarix.storetraffic.manager.TrafficManager",
			"com.sydarix.storetraffic.collector.TrafficCollector",
			"com.sydarix.storetraffic.dao.TrafficCounter",
			"com.sydarix.storetraffic.manager.NotificationCenter",
			"com.sydarix.businesslogicproject.common.DownloadManager",
			"com.sydarix.businesslogicproject.database.DatabaseHelper",
			"com.sydarix.businesslogicproject.dao.AppStorage",
			"com.sydarix.businesslogicproject.dao.FeedbackService",
			"com.sydarix.businesslogicproject.dao.HotSiteDao",
			"com.sydarix.businesslogicproject.dao.NoticeStore",
			"com.sydarix.businesslogicproject.dao.ProblemRepository",
			"com.sydarix.businesslogicproject.dao.TrafficRecordStore",
			"com.sydarix.businesslogicproject.dao.VisitHistoryDao",
			"com.sydarix.businesslogicproject.dao.PackageStore",
			"com.sydarix.businesslogicproject.dao.TrafficLogStore",
			"com.sydarix.businesslogicproject.dao.TrafficSettings",
			"com.sydarix.businesslogicproject.dao.UsageStore",
			"com.sydarix.businesslogicproject.provider.ConfigProvider",
			"com.sydarix.businesslogicproject.provider.FlowDisplayHelper",
			"com.sydarix.businesslogicproject.provider.LocationMonitor",
			"com.sydarix.businesslogicproject.provider.RecordProvider",
			"com.sydarix.businesslogicproject.provider.ServiceSwitch",
			"com.sydarix.businesslogicproject.provider.TrafficBase",
			"com.sydarix.businesslogicproject.provider.TrafficDataProvider",
			"com.sydarix.businesslogicproject.provider.TrafficRecordStore",
			"com.sydarix.businesslogicproject.logic.UpdateManager",
			"com.sydarix.businesslogicproject.app.view.FloatWindow",
			"com.sydarix.businesslogicproject.app.view.UrlHelper"};

	private TestStatics() {
	}

	public static void reset() throws Exception {
		for (String name : SINGLETONS) {
			Class<?> type;
			try {
				type = Class.forName(name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : type.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
						&& !field.getType().equals(String.class)) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Lets background threads and the main looper run, in 10 ms steps, until the condition holds. */
	public static void await(Callable<Boolean> done, long limitMillis) throws Exception {
		await(done, limitMillis, 10, 0);
	}

	/**
	 * Sleeps stepMillis and runs the main looper, its clock moved on by clockMillis, until the
	 * condition holds; fails when it does not within limitMillis. The condition is asked once a
	 * step, so it may take what it finds (a started activity).
	 */
	public static void await(Callable<Boolean> done, long limitMillis, long stepMillis, long clockMillis) throws Exception {
		for (long waited = 0; !done.call(); waited += stepMillis) {
			assertTrue("timed out", waited < limitMillis);
			Thread.sleep(stepMillis);
			if (clockMillis > 0)
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMillis));
			else
				shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next activity the app starts, waited for in 50 ms steps that move the clock on clockMillis. */
	public static Intent awaitStarted(long limitMillis, long clockMillis) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, limitMillis, 50,
				clockMillis);
		return next[0];
	}

	/** The stub server on the port of the app's api_url. */
	public static void startServer(Context context) throws Exception {
		StubServer.start(Uri.parse(context.getString(R.string.api_url)).getPort());
	}

	/** A new number each call, as the server keeps what each number did. */
	public static String newTel(String prefix) {
		return prefix + (10000000 + new Random().nextInt(90000000));
	}

	/** What the login flow leaves for a logged-in user. */
	public static void logIn(Context context, String tel) {
		PropertyStore.putString(context, context.getString(R.string.netmonitor), "phoneNum", tel);
	}

	/** A login as the home screen finds it: number and card stored, guide seen, no update known. */
	public static void logInForHome(Context context, String tel) {
		UpdateManager.getInstance(context, null);
		logIn(context, tel);
		PropertyStore.putString(context, "property_name", "imsi_store_key", "460001234567890");
		PropertyStore.putString(context, "user_setting", "is_show_guide_pages", AppUtils.getVersionName(context));
	}

	/** The newest six-digit code the stub server has texted to tel, waited for up to limitMillis. */
	public static String smsCode(Context context, String tel, long limitMillis) throws Exception {
		final String[] code = new String[1];
		await(() -> {
			InputStream in = new URL(context.getString(R.string.api_url) + "sms/" + tel).openStream();
			Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A");
			Matcher m = Pattern.compile("\\d{6}").matcher(all.hasNext() ? all.next() : "");
			in.close();
			while (m.find())
				code[0] = m.group();
			return code[0] != null;
		}, limitMillis);
		return code[0];
	}

	/** The context with api_url pointed where no server answers. */
	public static Context offline(Context context) {
		return withApiUrl(context, "http://localhost:1/");
	}

	/** The context with api_url pointed at url. */
	public static Context withApiUrl(Context context, final String url) {
		final Resources res = context.getResources();
		return new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.api_url ? url : super.getString(id);
					}
				};
			}
		};
	}
}
