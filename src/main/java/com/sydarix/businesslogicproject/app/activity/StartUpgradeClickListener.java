/*
 * Bound to one ConfirmDialog. A click dismisses it, then asks the activity's UpdateManager
 * instance to start the update.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

/**
 * 升级提醒的左按钮“确定升级”：关闭对话框并开始升级。
 */
final class StartUpgradeClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;
	private final ConfirmDialog dialog;

	StartUpgradeClickListener(DialTrafficActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismissed first so the dialog does not stay over the update.
		dialog.dismiss();
		UpdateManager.getInstance(activity).startUpdate();
	}
}
