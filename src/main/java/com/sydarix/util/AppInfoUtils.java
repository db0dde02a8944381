package com.sydarix.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class AppInfoUtils {

	private AppInfoUtils() {
	}

	/** True for an app of the system image; false for null (a package that is not installed). */
	public static boolean isSystemApp(PackageInfo info) {
		return info != null && info.applicationInfo != null
				&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
