package com.htjf.openability.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the third-party ad-platform detector (com.htjf.openability.core.OpenAbilityHelper),
 * which is not served. It knows no ad platforms, so it reports every package clean.
 */
public class OpenAbilityHelper {

	public OpenAbilityHelper(Context context) {
	}

	/** Whether the package embeds an ad platform: never, for this stand-in. */
	public boolean hasAd(PackageInfo info) {
		return false;
	}
}
