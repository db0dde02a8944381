package com.sydarix.businesslogicproject.app.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * TrafficPlanActivity's pager takes no swipes: its pages change through their tabs only, so page
 * and tab stay in step.
 */
final class PagerTouchListener implements View.OnTouchListener {
	final TrafficPlanActivity activity;

	PagerTouchListener(TrafficPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
