package com.sydarix.businesslogicproject.common;

import android.view.View;

/**
 * Cancel button of a SettingDialog: closes it and tells the callback.
 */
final class SettingCancelListener implements View.OnClickListener {
	final SettingDialog dialog;

	SettingCancelListener(SettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onCancel();
		}
	}
}
