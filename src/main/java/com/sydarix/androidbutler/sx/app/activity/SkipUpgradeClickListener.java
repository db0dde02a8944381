package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

final class SkipUpgradeClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	private final boolean forceUpdate;
	final DialTrafficActivity activity;

	SkipUpgradeClickListener(DialTrafficActivity activity, boolean forceUpdate,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// For a forced update the activity asks to confirm skipping and the dialog is not dismissed here;
		// otherwise the update and prompt flags are set to "0" first.
		if (forceUpdate) {
			DialTrafficActivity.showSkipUpdateConfirm(activity);
		} else {
			UpdateManager.getInstance(activity).getUpdateInfo().setUpdateFlag("0");
			UpdateManager.getInstance(activity).getUpdateInfo().setPromptFlag("0");
			dialog.dismiss();
		}
	}
}
