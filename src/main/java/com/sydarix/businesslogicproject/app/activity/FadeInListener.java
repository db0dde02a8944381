/*
 * An animation listener for TrafficPlanActivity that makes the given view visible as soon as its
 * animation starts, so a hidden view shows for the whole fade instead of appearing only after it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The fade-in of TrafficPlanActivity: the view is shown from its start.
 */
final class FadeInListener implements Animation.AnimationListener {
	final TrafficPlanActivity activity;
	private final View view;

	FadeInListener(TrafficPlanActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * End and repeat need nothing, because the view stays visible once shown.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
