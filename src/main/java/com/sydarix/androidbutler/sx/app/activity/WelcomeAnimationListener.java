/*
 * Keeps rangeView visible only for the life of the animation it listens to. Repeats do nothing, so
 * the view stays shown across them.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 登录进度条动画：开始时显示进度条，结束时隐藏。
 * 
 * @see WelcomeActivity#showLoggingIn()
 */
final class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.rangeView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.rangeView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
