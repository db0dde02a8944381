/*
 * run downloads apkUrl into update.apk, makes the file readable to all and starts the installer on
 * it; on an IOException it logs the error and returns without starting anything. The network call
 * blocks, so run belongs on a background thread.
 */
package com.sydarix.businesslogicproject.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update's APK into the cache folder (on external storage when there is one, so the
 * installer can read it) and then opens it with the installer.
 */
final class ApkDownloadTask implements Runnable {
	static final String APK_TYPE = "application/vnd.android.package-archive";

	final Context context;
	private final String apkUrl;

	ApkDownloadTask(Context context, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
	}

	@Override
	public void run() {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		// The name is fixed, so each download overwrites the last one.
		File apk = new File(dir, "update.apk");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			// A read that waits 15 s without data fails, in the same way as a connect that takes
			// longer than 15 s.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			Log.w("ApkDownloadTask", "update download failed: " + apkUrl, e);
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// setReadable(true, false) gives read access to every user, so an installer in another
		// process can open a file in app storage.
		apk.setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
