package com.sydarix.storetraffic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.manager.AppListLoader;

import java.util.ArrayList;

/**
 * 数据库打开后登记已安装的联网应用(表 mobileapps)
 */
public final class DatabaseInitTask implements Runnable {
	private final Context context;

	public DatabaseInitTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// uid is the primary key: an app already listed keeps its row and its flag.
		ArrayList<ApplicationInfo> apps = AppListLoader.getInstance(context).loadApps();
		SQLiteDatabase db = TrafficDatabase.getInstance(context);
		db.beginTransaction();
		try {
			for (ApplicationInfo app : apps) {
				ContentValues cv = new ContentValues();
				cv.put("uid", app.getUid());
				cv.put("app_name", app.getAppName());
				cv.put("package_name", app.getPackageName());
				db.insertWithOnConflict(TrafficDatabase.mobileAppsTable, null, cv,
						SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
