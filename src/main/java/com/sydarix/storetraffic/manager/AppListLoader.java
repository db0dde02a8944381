/*
 * Lists installed apps granted the INTERNET permission, one entry per uid, for the traffic
 * sampler. One process-wide instance keeps a cache from "package/uid" to the built entry. A
 * package without the permission is cached as null. Each package is therefore checked and labelled
 * only once, and later permission changes for a cached package are not seen.
 */
package com.sydarix.storetraffic.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取已安装的可联网应用(uid、名称、包名)
 */
public final class AppListLoader {
	private static AppListLoader sInstance;
	private final Context context;
	private final HashMap<String, ApplicationInfo> known = new HashMap<String, ApplicationInfo>();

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
	 * Apps that hold the INTERNET permission; apps sharing one uid give one entry. The sampler
	 * calls this every pass, so each package's permission check and label are kept after the
	 * first look (null: no INTERNET permission).
	 */
	public synchronized ArrayList<ApplicationInfo> loadApps() {
		ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		ArrayList<Integer> uids = new ArrayList<Integer>();
		PackageManager pm = context.getPackageManager();
		List<android.content.pm.ApplicationInfo> installed = pm.getInstalledApplications(0);
		for (android.content.pm.ApplicationInfo info : installed) {
			String key = info.packageName + "/" + info.uid;
			// Only a package/uid pair not seen before is checked. Caching null as well keeps apps
			// without INTERNET from being checked again on every pass.
			if (!known.containsKey(key)) {
				ApplicationInfo app = null;
				if (pm.checkPermission(Manifest.permission.INTERNET, info.packageName) == PackageManager.PERMISSION_GRANTED) {
					app = new ApplicationInfo();
					app.setUid(info.uid);
					app.setPackageName(info.packageName);
					app.setAppName(String.valueOf(pm.getApplicationLabel(info)));
				}
				known.put(key, app);
			}
			ApplicationInfo app = known.get(key);
			// When several packages share a uid, the first one in the installed list that holds
			// the permission gives the entry. For example, uid 1000 yields one row however many
			// packages carry it.
			if (app == null || uids.contains(info.uid)) {
				continue;
			}
			uids.add(info.uid);
			apps.add(app);
		}
		return apps;
	}
}
