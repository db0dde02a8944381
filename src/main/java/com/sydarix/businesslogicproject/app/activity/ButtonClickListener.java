/*
 * Each click calls reloadPlans again; nothing is cached here, so repeated taps repeat the whole
 * evaluation.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * TrafficPlanActivity's button: evaluates the plan again.
 */
final class ButtonClickListener implements View.OnClickListener {
	final TrafficPlanActivity activity;

	ButtonClickListener(TrafficPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.reloadPlans();
	}
}
