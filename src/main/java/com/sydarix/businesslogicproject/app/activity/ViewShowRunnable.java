/*
 * Made visible only when the runnable runs, then passed to TrafficPlanActivity.startFadeIn.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Shows a view of TrafficPlanActivity with its fade-in.
 */
final class ViewShowRunnable implements Runnable {
	final TrafficPlanActivity activity;
	private final View view;

	ViewShowRunnable(TrafficPlanActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		// Visible before the fade starts, so the animation acts on a shown view.
		view.setVisibility(View.VISIBLE);
		activity.startFadeIn(view);
	}
}
