/*
 * Confirms deleting a download mission. It cancels the DownloadManager task for the mission id,
 * deletes that id's row from the download mission table, and, if asked to, deletes the downloaded
 * file. It then removes the mission's row view from the fragment's download list and dismisses the
 * dialog. onCancel has no effect.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.ViewGroup;

import com.sydarix.businesslogicproject.common.DownloadManager;
import com.sydarix.businesslogicproject.common.SettingDialog;
import com.sydarix.storetraffic.database.TrafficDatabase;

final class DeleteConfirmListener implements SettingDialog.Callback {

    private final int id;
    private final ViewGroup container;
    private final SettingDialog dialog;
    final NaviDownloadFragment fragment;

    DeleteConfirmListener(NaviDownloadFragment naviDownloadFragment, int id, ViewGroup container, SettingDialog dialog) {
        fragment = naviDownloadFragment;
        this.id = id;
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String arg) {
        DownloadManager.getInstance(fragment.getActivity()).getTask(id).cancel();
        TrafficDatabase.getInstance(fragment.activity).delete(TrafficDatabase.downloadMissionTable, "id=" + id, null);
        // The file is deleted only when the trimmed argument is exactly "true"; any other value
        // keeps the file on disk. The task is fetched again after being cancelled, so the same id
        // must still map to a task here.
        if (arg.trim().equals("true")) {
            DownloadManager.getInstance(fragment.getActivity()).getTask(id).file.delete();
        }
        fragment.downloadList.removeView(container);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

}
