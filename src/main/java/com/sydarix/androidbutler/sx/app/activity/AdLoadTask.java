package com.sydarix.androidbutler.sx.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.helper.UpdateChecker;

/**
 * Runs the update check in the background; onPostExecute casts the result back to UpdateInfo.
 */
final class AdLoadTask extends AsyncTask<Object, Object, Object> {
    final AboutActivity activity;

    AdLoadTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final UpdateInfo doInBackground(Object... params) {
        return loadAd();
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

    private UpdateInfo loadAd() {
        try {
            return UpdateChecker.checkUpdate(activity, activity.handler);
        } catch (Exception e) {
        }
        return null;
    }
}
