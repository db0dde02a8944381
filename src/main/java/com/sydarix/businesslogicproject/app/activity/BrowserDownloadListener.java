package com.sydarix.businesslogicproject.app.activity;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.sydarix.businesslogicproject.common.DownloadManager;

/**
 * A link the browser cannot show becomes a download mission, started at once and shown in the
 * downloads.
 */
final class BrowserDownloadListener implements DownloadListener {
	final NavigationActivity activity;

	BrowserDownloadListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
		DownloadManager manager = DownloadManager.getInstance(activity);
		int id = manager.createMission(url, name, contentLength);
		manager.addDownload(activity, url, name, contentLength, id, null, true);
		activity.showDownloads();
	}
}
