package com.sydarix.storetraffic.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取已安装的可联网应用(uid、名称、包名)
 */
public final class AppListLoader {
	private static AppListLoader sInstance;
	private final Context context;

	private AppListLoader(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized AppListLoader getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppListLoader(context);
		}
		return sInstance;
	}

	/**
	 * Apps that hold the INTERNET permission; apps sharing one uid give one entry.
	 */
	public ArrayList<ApplicationInfo> loadApps() {
		ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		ArrayList<Integer> uids = new ArrayList<Integer>();
		PackageManager pm = context.getPackageManager();
		List<android.content.pm.ApplicationInfo> installed = pm.getInstalledApplications(0);
		for (android.content.pm.ApplicationInfo info : installed) {
			if (uids.contains(info.uid)
					|| pm.checkPermission(Manifest.permission.INTERNET, info.packageName) != PackageManager.PERMISSION_GRANTED) {
				continue;
			}
			uids.add(info.uid);
			ApplicationInfo app = new ApplicationInfo();
			app.setUid(info.uid);
			app.setPackageName(info.packageName);
			app.setAppName(String.valueOf(pm.getApplicationLabel(info)));
			apps.add(app);
		}
		return apps;
	}
}
