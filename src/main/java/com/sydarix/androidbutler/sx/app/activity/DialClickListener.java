package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

final class DialClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	private final boolean signed;
	final DialTrafficActivity activity;

	DialClickListener(DialTrafficActivity activity, boolean signed,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.signed = signed;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// When signed, the activity handles confirmation and the dialog is not dismissed here;
		// otherwise the update and prompt flags are set to "0" first.
		if (signed) {
			DialTrafficActivity.showSkipUpdateConfirm(activity);
		} else {
			UpdateManager.getInstance(activity).getUpdateInfo().setUpdateFlag("0");
			UpdateManager.getInstance(activity).getUpdateInfo().setPromptFlag("0");
			dialog.dismiss();
		}
	}
}
