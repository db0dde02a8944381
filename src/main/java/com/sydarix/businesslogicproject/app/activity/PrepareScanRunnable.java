package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.util.AppUtils;

/**
 * First round of VirusScanAllActivity: lists the installed packages, then scans them.
 */
final class PrepareScanRunnable implements Runnable {
	final VirusScanAllActivity activity;

	PrepareScanRunnable(VirusScanAllActivity virusScanAllActivity) {
		this.activity = virusScanAllActivity;
	}

	@Override
	public final void run() {
		activity.resultState = 1000;
		activity.installedPackages = AppUtils.getInstalledPackages(activity);
		new ScanRunnable(activity).run();
	}
}
