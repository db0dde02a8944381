package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.provider.TrafficRecordProvider;
import com.sydarix.util.AppUtils;

/**
 * Reads this month's per-app mobile traffic (all apps, the biggest first) for the used report.
 */
final class ReportLoadTask implements Runnable {
	final TrafficUsedReportActivity activity;

	ReportLoadTask(TrafficUsedReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.obtainMessage(0, TrafficRecordProvider.getInstance(activity.getApplicationContext())
				.getRecordsByRange("gprs", AppUtils.getToday(), true)).sendToTarget();
	}
}
