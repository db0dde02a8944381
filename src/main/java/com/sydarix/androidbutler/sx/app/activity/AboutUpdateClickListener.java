/*
 * Handles a tap on the About screen's update row. Any update info UpdateManager returns is shown
 * as its dialog; a null result or an exception falls back to activity.checkUpdate().
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.businesslogicproject.bean.UpdateInfo;

final class AboutUpdateClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutUpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.updateLayout.isEnabled()) {
			// Disabling first turns repeat taps into no-ops. The row is re-enabled here only when
			// a dialog is shown; otherwise it stays disabled for the checkUpdate path to handle.
			activity.updateLayout.setEnabled(false);
			UpdateInfo updateInfo = null;
			try {
				updateInfo = UpdateManager.getInstance(
						activity.getApplicationContext()).getUpdateInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (updateInfo != null) {
				UpdateManager.create(activity, updateInfo).show();
				activity.updateLayout.setEnabled(true);
			} else
				activity.checkUpdate();
		}
	}
}
