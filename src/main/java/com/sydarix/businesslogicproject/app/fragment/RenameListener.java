/*
 * Handles confirmation of the rename dialog for a download. It reads the new name from the
 * dialog's input, renames the task's file within its directory, and writes the new name and path
 * to the mission row. It then registers the mission with DownloadManager again under the same id
 * and row view. onCancel has no effect.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.common.DownloadManager;
import com.sydarix.businesslogicproject.common.SettingDialog;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.io.File;

final class RenameListener implements SettingDialog.Callback {

    private final SettingDialog dialog;
    private final DownloadManager.DownloadTask task;
    private final int id;
    private final Activity activity;
    private final String url;
    private final long total;
    private final ViewGroup container;
    final NaviDownloadFragment fragment;

    RenameListener(NaviDownloadFragment naviDownloadFragment, SettingDialog dialog, DownloadManager.DownloadTask task, int id, Activity activity, String url, long total, ViewGroup container) {
        fragment = naviDownloadFragment;
        this.dialog = dialog;
        this.task = task;
        this.id = id;
        this.activity = activity;
        this.url = url;
        this.total = total;
        this.container = container;
    }

    /**
     * The new name keeps the old directory: renaming "/sd/dl/old.apk" to "new.apk" gives
     * "/sd/dl/new.apk". The database row is updated only after the file is renamed; a failed
     * rename changes nothing and leaves the dialog open.
     */
    @Override
    public void onConfirm(String arg) {
        String name = dialog.getInput().getText().toString();
        File oldFile = task.file;
        ContentValues values = new ContentValues();
        values.put("name", name);
        // For a path with no slash, lastIndexOf returns -1, the prefix is empty and the new path
        // is just the name.
        String newFileName = oldFile.getPath().substring(0, oldFile.getPath().lastIndexOf("/") + 1) + name;
        values.put("path", newFileName);
        if (!oldFile.renameTo(new File(newFileName)))
            return;
        TrafficDatabase.getInstance(fragment.activity).update(TrafficDatabase.downloadMissionTable, values, "id=" + id, null);
        // Registered with the same id, container and false flag as loadDownloads, so the row view
        // now shows the new name.
        DownloadManager.getInstance(activity).addDownload(fragment.activity, url, name, total, id, container, false);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

}
