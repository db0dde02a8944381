package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * Fetches the current packages from the server off the UI thread, then has TrafficPlanActivity
 * rebuild its lists and fade the evaluation in.
 */
final class PlanLoadTask implements Runnable {
	final TrafficPlanActivity activity;

	PlanLoadTask(TrafficPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DataSyncUtil.refreshPackageBalance(activity.getApplicationContext());
		activity.updateView();
		activity.postViewUpdate(activity.containerLayout);
	}
}
