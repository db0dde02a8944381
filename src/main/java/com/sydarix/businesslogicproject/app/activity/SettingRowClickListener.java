/*
 * Passes a tap on a NetSettingActivity row to showSettingDialog, with the setting type fixed when
 * the listener is made.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Opens the dialog of the tapped setting.
 */
final class SettingRowClickListener implements View.OnClickListener {
	final NetSettingActivity activity;
	private final int type;

	SettingRowClickListener(NetSettingActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		// The tapped view goes along with the type.
		activity.showSettingDialog(type, v);
	}
}
