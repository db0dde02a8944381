/*
 * Runnable that hides the welcome screen's rangeView and then calls navigateNext, so the view is
 * gone before navigation starts.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

final class HideWelcomeViewTask implements Runnable {
	final WelcomeActivity activity;

	HideWelcomeViewTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.rangeView.setVisibility(View.GONE);

		activity.navigateNext();
	}
}
