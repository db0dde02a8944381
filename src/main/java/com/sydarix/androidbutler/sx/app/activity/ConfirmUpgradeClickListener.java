/*
 * Confirm button of an upgrade dialog. It closes the dialog, then asks the activity's
 * UpdateManager to start the update.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

final class ConfirmUpgradeClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;
	private final ConfirmDialog dialog;

	ConfirmUpgradeClickListener(DialTrafficActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// 回调时应当关闭对话框
		dialog.dismiss();

		UpdateManager updateManager = UpdateManager.getInstance(activity);
		// If the manager is null, the click only closes the dialog.
		if (updateManager != null) {
			updateManager.startUpdate();
		}
	}
}
