package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.helper.UpdateChecker;

/**
 * Asks the server for a newer version; a failed check is posted to the screen's handler.
 */
final class CheckUpdateTask extends AsyncTask<Void, Void, UpdateInfo> {
	final AboutActivity activity;

	CheckUpdateTask(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UpdateInfo doInBackground(Void... params) {
		return UpdateChecker.checkUpdate(activity, activity.handler);
	}

	@Override
	protected void onPostExecute(UpdateInfo info) {
		if (info != null) {
			activity.showUpdateResult(info);
		}
	}
}
