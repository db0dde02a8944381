package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * The day tab of TrafficPlanActivity: shows the day page.
 */
final class DayClickListener implements View.OnClickListener {
	final TrafficPlanActivity activity;

	DayClickListener(TrafficPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPage(0);
	}
}
