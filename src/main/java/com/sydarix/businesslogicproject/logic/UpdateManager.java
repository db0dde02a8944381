package com.sydarix.businesslogicproject.logic;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.UpdateInfo;

/**
 * Holds the update last announced (by the version check or the update notice), shows the update
 * dialog and starts the update.
 */
public final class UpdateManager {
	private static UpdateManager instance;

	/** Where the update dialog is shown: the context given with the update. */
	private Context context;
	private UpdateInfo updateInfo;

	private UpdateManager(Context context) {
		this.context = context;
	}

	public static synchronized UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager(context);
		}
		return instance;
	}

	/**
	 * Keeps the update and the context its dialog is shown in.
	 */
	public static synchronized UpdateManager getInstance(Context context, UpdateInfo info) {
		UpdateManager manager = getInstance(context);
		manager.context = context;
		manager.updateInfo = info;
		return manager;
	}

	public static UpdateManager create(Context context, UpdateInfo info) {
		return getInstance(context, info);
	}

	/**
	 * The update last announced, or null when none was.
	 */
	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * The known update, or null; it asks no server, so callers on the main thread may use it and
	 * run the version check in the background when it gives null.
	 */
	public UpdateInfo checkUpdate() {
		return updateInfo;
	}

	/**
	 * The update dialog: "确定升级" starts the update, "暂不升级" closes the dialog.
	 */
	public void showUpdate() {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.show(updateInfo.getContent(), "上网管家升级提醒", "暂不升级", "确定升级");
		dialog.setLeftListener(new UpdateConfirmListener(this, dialog));
	}

	public void show() {
		showUpdate();
	}

	public void startUpdate() {
		startUpdate(context, updateInfo);
	}

	/**
	 * Downloads the APK of the update in the background and opens the installer.
	 */
	public static void startUpdate(Context context, UpdateInfo info) {
		new Thread(new ApkDownloadTask(context.getApplicationContext(), info.getApkUrl())).start();
	}
}
