/*
 * Runs on a worker thread, asking the scanner about each listed package in turn. It sends
 * uiHandler one message per package with its result and progress, then one end message, which
 * ScanHandler turns into list rows and the final result.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sydarix.businesslogicproject.bean.AppInfo;
import com.sydarix.businesslogicproject.bean.ScanResultItem;

/**
 * One round of VirusScanAllActivity: scans installedPackages for viruses until done or paused and
 * reports each package, then the end, to uiHandler.
 */
final class ScanRunnable implements Runnable {
	final VirusScanAllActivity activity;

	ScanRunnable(VirusScanAllActivity virusScanAllActivity) {
		this.activity = virusScanAllActivity;
	}

	@Override
	public final void run() {
		activity.scanStartTime = System.currentTimeMillis();
		PackageManager pm = activity.getPackageManager();
		// When the list is empty the loop never runs, so the percent division is skipped and only
		// the end message goes out.
		int size = activity.installedPackages.size();
		activity.scanner.startScan(1);
		// scanPaused is checked before each package, so a pause stops after the current one and
		// still reports the end.
		for (int i = 0; i < size && !activity.scanPaused; i++) {
			PackageInfo info = activity.installedPackages.get(i);
			AppInfo app = activity.scanner.getAppInfo(info);
			ScanResultItem item = new ScanResultItem();
			item.setPackageName(info.packageName);
			item.setAppLabel(info.applicationInfo.loadLabel(pm).toString());
			item.setVirus(app != null && app.isVirus());
			// (i + 1) * 100 / size is the percent done after this package; with size 3 the
			// messages carry 33, 66 and 100.
			activity.uiHandler.obtainMessage(1, (i + 1) * 100 / size, 0, item).sendToTarget();
		}
		// The scanner is stopped and the end sent even after a pause, so ScanHandler always closes
		// the round.
		activity.scanner.stopScan();
		activity.uiHandler.sendEmptyMessage(2);
	}
}
