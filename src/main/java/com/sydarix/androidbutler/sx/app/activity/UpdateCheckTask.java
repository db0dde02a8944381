package com.sydarix.androidbutler.sx.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.helper.UpdateChecker;

/**
 * Runs the update check in the background; onPostExecute casts the result back to UpdateInfo.
 */
final class UpdateCheckTask extends AsyncTask<Object, Object, Object> {
    final AboutActivity activity;

    UpdateCheckTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final UpdateInfo doInBackground(Object... params) {
        return checkUpdate();
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpdateInfo updateInfo = (UpdateInfo) result;
        // A null result (a failed check, already told through the handler) shows nothing; the
        // update row takes clicks again either way.
        if (updateInfo != null) {
            activity.showUpdateResult(updateInfo);
        }
        activity.updateLayout.setEnabled(true);
    }

    private UpdateInfo checkUpdate() {
        try {
            return UpdateChecker.checkUpdate(activity, activity.handler);
        } catch (Exception e) {
        }
        return null;
    }
}
