/*
 * Exercises DataSyncUtil end to end against the stub server. Each test starts from reset statics,
 * a fresh number beginning 137 and a logged-in session, then calls sync methods and checks what
 * they leave in the SQLite tables and the PropertyStore files. count supplies the table counts,
 * and servedFrom starts a second server with an edited seed to feed in bad catalogue data. Offline
 * contexts from TestStatics show what is kept when the server cannot be reached.
 */
package com.sydarix.businesslogicproject.dao;

import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.offline;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import java.io.File;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataSyncUtilTest {
	private Context context;
	private String tel;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		startServer(context);
		tel = newTel("137");
		logIn(context, tel);
	}

	/**
	 * Runs select count(*) on the table, with the where text appended as given; a null where
	 * counts the whole table. The cursor is closed before the single value is returned.
	 */
	private int count(String table, String where) {
		Cursor c = TrafficDatabase.getInstance(context).rawQuery("select count(*) from " + table + (where == null ? "" : " where " + where), null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** The context with api_url pointed at a second stub server that serves the given seed. */
	private Context servedFrom(JsonObject seed) throws Exception {
		// The edited seed goes into a temporary file that is deleted when the JVM exits.
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
		// stub.seed is set only around StubServer.start and cleared right after, so the edited
		// seed is in force only while this server starts.
		System.setProperty("stub.seed", file.getPath());
		// Port 0 lets the system pick a free port, which is read back to build the base URL.
		final String url = "http://localhost:" + StubServer.start(0).getAddress().getPort() + "/";
		System.clearProperty("stub.seed");
		return TestStatics.withApiUrl(context, url);
	}

	@Test
	public void packagesRefreshAndTheCatalogueSyncs() throws Exception {
		// A successful refresh stores four packages for the number, free_th with the total 100 as
		// a string, today under time_update and a non-empty paybegintime.
		assertTrue(DataSyncUtil.refreshPackageBalance(context));
		assertEquals(4, PackageStore.getInstance(context).listByOwner(tel).size());
		assertEquals("100", PackageStore.getInstance(context).findByKeys(tel, "free_th").getAllUse());
		assertEquals(AppUtils.getToday(), PropertyStore.getString(context, "property_name", "time_update", ""));
		assertFalse(PropertyStore.getString(context, "property_name", "paybegintime", "").isEmpty());
		// TrafficBase reads those stored packages: the province one totals 300 and the national
		// one counts as corrected.
		TrafficBase base = TrafficBase.getInstance(context);
		base.refreshData();
		assertEquals(300f, base.provinceTraffic.getAllUse(), 0f);
		assertTrue(base.countryTraffic.isCorrected());

		// The full business sync must succeed and leave product LL020 with order flag 0.
		assertTrue(DataSyncUtil.syncAllBusiness(context));
		assertEquals(0, TrafficRecordStore.getInstance(context).findByProductId("LL020").getOrderFlag());
	}

	@Test
	public void twoPackageRefreshesAtOnceBothFinish() throws Exception {
		// Five rounds of two simultaneous refreshes. Each thread gets 10 seconds to finish, and a
		// thread still alive after that fails the test as a hang.
		for (int round = 0; round < 5; round++) {
			Thread[] two = { new Thread(() -> DataSyncUtil.refreshPackageBalance(context)),
					new Thread(() -> DataSyncUtil.refreshPackageBalance(context)) };
			for (Thread t : two) {
				// Daemon threads cannot keep the JVM running if a refresh never returns.
				t.setDaemon(true);
				t.start();
			}
			for (Thread t : two) {
				t.join(10000);
				assertFalse("a refresh hangs", t.isAlive());
			}
		}
	}

	@Test
	public void signInOnceADay() {
		// With is_sign cleared, the first sign-in succeeds, counts 1 and stores today's date as
		// sign_time.
		PropertyStore.putInt(context, "property_name", "is_sign", 0);
		assertTrue(DataSyncUtil.doSignIn(context, null));
		assertEquals(1, PropertyStore.getInt(context, "property_name", "sign_num", 0));
		assertEquals(AppUtils.getCurrentDate(), PropertyStore.getString(context, "property_name", "sign_time", ""));

		// A second sign-in the same day returns false and posts the already-signed-in toast
		// through the main-looper handler. The looper is idled so the toast exists before its text
		// is read.
		assertFalse(DataSyncUtil.doSignIn(context, new Handler(Looper.getMainLooper())));
		ShadowLooper.idleMainLooper();
		assertEquals("您今天已经签到过了，明天再来吧！", ShadowToast.getTextOfLatestToast());
		// Clearing is_sign locally and then syncing sign info brings it back to 1 from the server.
		PropertyStore.putInt(context, "property_name", "is_sign", 0);
		DataSyncUtil.syncSignInfo(context);
		assertEquals(1, PropertyStore.getInt(context, "property_name", "is_sign", 0));
		DataSyncUtil.syncModuleState(context);
		// Module state arrives as six comma-separated ones.
		assertEquals("1,1,1,1,1,1", PropertyStore.getString(context, "property_name", "module_state", ""));
	}

	@Test
	public void navigationCataloguesAreFetchedIncrementally() {
		PropertyStore.putString(context, "user_setting", "is_show_guide_pages", AppUtils.getVersionName(context));
		DataSyncUtil.syncWebsites(context);
		// The first website sync stores five rows, one of them flagged isdelete=1, plus three
		// reminders, and it sets naviUpdate.
		assertEquals(5, count(TrafficDatabase.TABLE_WEBSITE, null));
		assertEquals(1, count(TrafficDatabase.TABLE_WEBSITE, "isdelete=1"));
		assertEquals(3, count(TrafficDatabase.TABLE_REMINDER, null));
		assertTrue(PropertyStore.getBoolean(context, "property_name", "naviUpdate", false));
		// only what is newer than the newest row comes again
		TrafficDatabase.getInstance(context).delete(TrafficDatabase.TABLE_WEBSITE, "id=2", null);
		DataSyncUtil.syncWebsites(context);
		// Five rows minus the deleted one leaves 4, so the second sync does not fetch row 2 again.
		assertEquals(4, count(TrafficDatabase.TABLE_WEBSITE, null));

		DataSyncUtil.syncHotwords(context);
		DataSyncUtil.syncSearchModes(context);
		DataSyncUtil.syncCardSequence(context);
		DataSyncUtil.syncCardModules(context);
		// The rank sync is called with the arguments 0 and 10 and stores two rows.
		DataSyncUtil.syncAppRankList(context, 0, 10);
		DataSyncUtil.requestPromotions(context);
		// Each catalogue sync fills its own table; card types are only required to be non-empty.
		assertEquals(2, count(TrafficDatabase.TABLE_HOTWORD, null));
		assertEquals(2, count(TrafficDatabase.TABLE_SEARCH_MODE, null));
		assertEquals(3, count(TrafficDatabase.TABLE_CARD_SEQUENCE, null));
		assertEquals(3, count(TrafficDatabase.TABLE_CARD_MODULE, null));
		assertTrue(count(TrafficDatabase.TABLE_CARD_TYPE, null) > 0);
		assertEquals(2, count(TrafficDatabase.TABLE_APP_RANK, null));
		assertEquals(3, count("promotionInfo", null));
	}

	@Test
	public void topUpIsNotifiedAndHistoryRowsAreStoredOnce() throws Exception {
		// Fee sync stores a remaining balance of 50.00. After a 20 top-up on the server, the next
		// sync shows 70.00 and writes exactly one top-up notice naming the new amount.
		DataSyncUtil.syncFees(context);
		assertEquals("50.00", UsageStore.getInstance(context).findUsage(tel).getRemain());
		new ApiClient().call(context, "OperatorAction", "recharge", "{\"usertel\":\"" + tel + "\",\"amount\":20}");
		DataSyncUtil.syncFees(context);
		assertEquals("70.00", UsageStore.getInstance(context).findUsage(tel).getRemain());
		assertEquals(1, count("messagecenter", "title='充值通知' and message like '%70.00%'"));

		DataSyncUtil.refreshPackageBalance(context);
		DataSyncUtil.syncPackageHistory(context);
		DataSyncUtil.syncPackageHistory(context);
		// Two history syncs leave three rows, so the second sync adds no duplicates.
		assertEquals(3, count(TrafficDatabase.TABLE_FLOW_HISTORY, null));
		// flow_day_history is set to the date offset by 3 in yyyyMMdd form. Two day-flow syncs
		// then leave three rows, and the marker ends up holding today.
		PropertyStore.putString(context, "property_name", "flow_day_history", AppUtils.getDateOffset(3, "yyyyMMdd"));
		DataSyncUtil.syncDayFlow(context);
		DataSyncUtil.syncDayFlow(context);
		assertEquals(3, count(TrafficDatabase.TABLE_DAY_FLOW, null));
		assertEquals(AppUtils.formatToday("yyyyMMdd"), PropertyStore.getString(context, "property_name", "flow_day_history", ""));
	}

	@Test
	public void usageCountersAreUploadedAndReset() {
		PropertyStore.putInt(context, "property_name", "about_enter_count", 3);
		PropertyStore.putInt(context, "property_name", "trafficplan_enter_count", 2);
		DataSyncUtil.uploadUserEnterReport(context);
		// Counters of 3 and 2 are uploaded and then reset. Reading with a default of -1 tells a
		// stored 0 apart from a missing key.
		assertEquals(0, PropertyStore.getInt(context, "property_name", "about_enter_count", -1));
		assertEquals(0, PropertyStore.getInt(context, "property_name", "trafficplan_enter_count", -1));
		assertEquals(AppUtils.getToday(), PropertyStore.getString(context, "property_name", "user_enter_report_time", ""));
		DataSyncUtil.registerFirstInstall(context);
		// First-install registration writes 1 under first_install in the traffic store.
		assertEquals(1, PropertyStore.getInt(context, "traffic", "first_install", 0));
	}

	@Test
	public void unreachableServerKeepsWhatIsStored() throws Exception {
		assertTrue(DataSyncUtil.refreshPackageBalance(context));
		Context offline = offline(context);
		// After an online refresh has stored four packages, the offline refresh returns false
		// without removing them.
		assertFalse(DataSyncUtil.refreshPackageBalance(offline));
		assertEquals(4, PackageStore.getInstance(context).listByOwner(tel).size());
		// An offline sign-in returns false and leaves is_sign at 0.
		assertFalse(DataSyncUtil.doSignIn(offline, null));
		assertEquals(0, PropertyStore.getInt(context, "property_name", "is_sign", 0));
		try {
			new ComplaintSubmitter(offline).submitComplaint("流量不准");
			// A complaint sent offline must throw SocketException; fail() catches the case where
			// it returns normally.
			fail();
		} catch (SocketException expected) {
		}
	}

	@Test
	public void aCatalogueItemMissingAFieldKeepsTheStoredCatalogue() throws Exception {
		// The first full sync succeeds with the unchanged seed.
		assertTrue(DataSyncUtil.syncAllBusiness(context));
		// The seed is read from stubs/server/seed.json relative to the working directory. Its last
		// product loses its period field and gets a release date before the second server serves
		// it.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
		JsonArray products = seed.getAsJsonArray("products");
		JsonObject released = products.get(products.size() - 1).getAsJsonObject();
		released.remove("period");
		released.addProperty("releasedate", "2015-04-01 00:00:00");
		// The sync with the incomplete item returns false, and the product table still holds its
		// seven rows.
		assertFalse(DataSyncUtil.syncAllBusiness(servedFrom(seed)));
		assertEquals(7, count(TrafficDatabase.trafficProductTable, null));
	}
}
