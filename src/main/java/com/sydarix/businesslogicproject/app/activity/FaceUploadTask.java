package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * Uploads the saved avatar; runs on a background thread.
 */
final class FaceUploadTask implements Runnable {
	private final Context context;

	FaceUploadTask(PicActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public final void run() {
		DataSyncUtil.uploadFace(context);
	}
}
