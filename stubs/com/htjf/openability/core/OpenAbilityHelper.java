package com.htjf.openability.core;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the third-party ad-platform detector (com.htjf.openability.core.OpenAbilityHelper),
 * which is not served. A package embeds an ad platform when one of its declared activities,
 * services or receivers lies under a known ad SDK's package, listed in AD_SDKS.
 */
public class OpenAbilityHelper {
	/** Package prefixes of ad SDKs. */
	static final String[] AD_SDKS = { "com.google.android.gms.ads.", "com.baidu.mobads.", "com.qq.e.ads.",
			"net.youmi.android.", "cn.domob.android.ads.", "com.waps.", "com.adwo.adsdk.", "com.airpush.android." };

	private final PackageManager packageManager;

	public OpenAbilityHelper(Context context) {
		packageManager = context.getPackageManager();
	}

	/** Whether a component that the package declares belongs to an ad SDK. */
	public boolean hasAd(PackageInfo info) {
		PackageInfo declared;
		try {
			declared = packageManager.getPackageInfo(info.packageName,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		for (ComponentInfo[] components : new ComponentInfo[][] { declared.activities, declared.services, declared.receivers }) {
			for (int i = 0; components != null && i < components.length; i++) {
				for (String sdk : AD_SDKS) {
					if (components[i].name.startsWith(sdk)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
