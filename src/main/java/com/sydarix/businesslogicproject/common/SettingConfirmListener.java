package com.sydarix.businesslogicproject.common;

import android.view.View;

/**
 * Confirm button of a SettingDialog: hands its result to the callback, which closes the dialog.
 */
final class SettingConfirmListener implements View.OnClickListener {
	final SettingDialog dialog;

	SettingConfirmListener(SettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.callback != null) {
			dialog.callback.onConfirm(dialog.getResult());
		} else {
			dialog.dismiss();
		}
	}
}
