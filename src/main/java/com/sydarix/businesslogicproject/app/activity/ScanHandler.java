package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ScanResultItem;

/**
 * Shows VirusScanAllActivity's scan on the UI thread: what 1 is one scanned package (obj its
 * ScanResultItem, arg1 the progress in percent), what 2 the end of the round.
 */
final class ScanHandler extends Handler {
	final VirusScanAllActivity activity;

	ScanHandler(VirusScanAllActivity virusScanAllActivity) {
		this.activity = virusScanAllActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ScanResultItem item = (ScanResultItem) msg.obj;
			activity.scanResults.add(item);
			if (item.isVirus()) {
				activity.virusResults.add(item);
			}
			activity.scanAdapter.notifyDataSetChanged();
			activity.scanProgressBar.setProgress(msg.arg1);
			activity.progressCounter++;
			activity.scanIcon.setImageBitmap(VirusScanAllActivity.rotatedScanIcon(activity, activity.progressCounter * 30 % 360));
			break;
		case 2:
			VirusScanAllActivity.markPathScanDone(activity, true);
			VirusScanAllActivity.markAppScanDone(activity, true);
			activity.scanIcon.clearAnimation();
			VirusScanAllActivity.showScanResult(activity, !activity.virusResults.isEmpty());
			break;
		}
	}
}
