package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.os.Message;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;

/**
 * Loads the stored packages off the UI thread, after fetching them from the server first when it
 * runs for a pull refresh, and hands them to the screen's handler (what 2, arg1 1 after a refresh).
 */
final class PackageLoadTask implements Runnable {
	final TrafficPackageDetailActivity1 activity;
	private final boolean refresh;

	PackageLoadTask(TrafficPackageDetailActivity1 activity) {
		this(activity, false);
	}

	PackageLoadTask(TrafficPackageDetailActivity1 activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		if (refresh) {
			DataSyncUtil.refreshPackageBalanceWithHandler(context, activity.handler);
		}
		TrafficBase.getInstance(context).refreshData();
		Message message = activity.handler.obtainMessage(2, refresh ? 1 : 0, 0, TrafficDataProvider.getInstance(context).getRecordList());
		activity.handler.sendMessage(message);
	}
}
