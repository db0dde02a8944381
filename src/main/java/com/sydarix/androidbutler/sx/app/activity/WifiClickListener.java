/*
 * Opens the system WIFI settings from the welcome screen's network icon, so that the user can
 * connect and NetworkStateReceiver can resume.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 无网络时点击WIFI图标，打开WIFI设置。
 * 
 * @see WelcomeActivity
 */
final class WifiClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WifiClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
