/*
 * Opens the system data roaming settings when the mobile network icon is tapped, so that the user
 * can turn on mobile data from the welcome screen.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 无网络时点击移动网络图标，打开移动网络设置。
 * 
 * @see WelcomeActivity
 */
final class GprsClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	GprsClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
	}
}
