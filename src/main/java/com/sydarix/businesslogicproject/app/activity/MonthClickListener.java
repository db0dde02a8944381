package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * The month tab of TrafficPlanActivity: shows the month page.
 */
final class MonthClickListener implements View.OnClickListener {
	final TrafficPlanActivity activity;

	MonthClickListener(TrafficPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPage(1);
	}
}
