package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.AppInfo;

/**
 * AdActivity's scan on the UI thread: what 1 ends the preliminary scan and starts the ad scan of
 * the package; AppInfoRunnable then sends 4 (start), 5 (obj the AppInfo) and 6 (end).
 */
final class AdScanHandler extends Handler {
	final AdActivity activity;

	AdScanHandler(AdActivity adActivity) {
		this.activity = adActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.appScanDone = true;
			activity.adScanDone = true;
			activity.startAdScan(activity.targetPackage);
			break;
		case 5:
			activity.showScanResult(((AppInfo) msg.obj).hasAd());
			break;
		}
	}
}
