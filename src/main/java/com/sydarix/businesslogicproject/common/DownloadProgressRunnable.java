package com.sydarix.businesslogicproject.common;

/**
 * Shows a download's progress in its row, on the main thread.
 */
final class DownloadProgressRunnable implements Runnable {
	final DownloadManager.DownloadTask task;

	DownloadProgressRunnable(DownloadManager.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.show();
	}
}
