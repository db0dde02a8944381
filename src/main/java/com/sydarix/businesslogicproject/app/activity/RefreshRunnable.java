package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Rebuilds TrafficPlanActivity's package names and evaluation entries on the UI thread after a
 * load, and lets the next load start.
 */
final class RefreshRunnable implements Runnable {
	final TrafficPlanActivity activity;

	RefreshRunnable(TrafficPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showPackageNames();
		activity.showEvaluations();
		activity.packageLayout.setVisibility(View.VISIBLE);
		activity.loading = false;
	}
}
