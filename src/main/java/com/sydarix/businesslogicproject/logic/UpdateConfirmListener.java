package com.sydarix.businesslogicproject.logic;

import android.view.View;

/**
 * "确定升级" of the update dialog: closes it and starts the update.
 */
final class UpdateConfirmListener implements View.OnClickListener {
	final UpdateManager manager;
	private final ConfirmDialog dialog;

	UpdateConfirmListener(UpdateManager manager, ConfirmDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		manager.startUpdate();
	}
}
