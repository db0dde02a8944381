package com.sydarix.storetraffic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.manager.AppListLoader;

import java.util.ArrayList;

/**
 * 数据库打开后登记已安装的联网应用(表 mobileapps); 已卸载应用的 flag 置为"1"
 */
public final class DatabaseInitTask implements Runnable {
	private final Context context;

	public DatabaseInitTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		ArrayList<ApplicationInfo> apps = AppListLoader.getInstance(context).loadApps();
		SQLiteDatabase db = TrafficDatabase.getInstance(context);
		// No transaction: DataSyncUtil's syncs hold the database's lock while they wait for its
		// connection, so a transaction held here could leave both threads waiting.
		ContentValues removed = new ContentValues();
		removed.put("flag", "1");
		db.update(TrafficDatabase.mobileAppsTable, removed, null, null);
		for (ApplicationInfo app : apps) {
			ContentValues cv = new ContentValues();
			cv.put("app_name", app.getAppName());
			cv.put("package_name", app.getPackageName());
			cv.put("flag", "0");
			if (db.update(TrafficDatabase.mobileAppsTable, cv, "uid=?", new String[]{String.valueOf(app.getUid())}) == 0) {
				cv.put("uid", app.getUid());
				db.insert(TrafficDatabase.mobileAppsTable, null, cv);
			}
		}
	}
}
