package com.sydarix.businesslogicproject.app.activity;

/**
 * AdActivity's preliminary scan: the engine needs no set-up, so it only tells the handler it is
 * ready.
 */
final class AdPrepareRunnable implements Runnable {
	final AdActivity activity;

	AdPrepareRunnable(AdActivity adActivity) {
		this.activity = adActivity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
