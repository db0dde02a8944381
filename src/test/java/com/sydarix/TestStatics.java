package com.sydarix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric runs the tests in one class loader, so the app's singletons (and the database they
 * hold) would outlive a test; this clears them.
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
			"com.sydarix.businesslogicproject.dao.AccountService",
			"com.sydarix.businesslogicproject.common.DownloadManager",
			"com.sydarix.businesslogicproject.database.DatabaseHelper",
			"com.sydarix.businesslogicproject.dao.AppStorage",
			"com.sydarix.businesslogicproject.dao.FeedbackService",
			"com.sydarix.businesslogicproject.dao.HotSiteDao",
			"com.sydarix.businesslogicproject.dao.NoticeStore",
			"com.sydarix.businesslogicproject.dao.ProblemRepository",
			"com.sydarix.businesslogicproject.dao.ReminderStore",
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
}
