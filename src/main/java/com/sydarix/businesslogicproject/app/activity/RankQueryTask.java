package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;

import com.sydarix.storetraffic.manager.TrafficManager;

/**
 * Books the traffic counted since the last sample, so the ranking is up to date, then tells the
 * pages with "flowresport_action" to load it again.
 */
final class RankQueryTask implements Runnable {
	final TrafficRankFirewallActivity activity;

	RankQueryTask(TrafficRankFirewallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TrafficManager manager = TrafficManager.getInstance(activity.getApplicationContext());
		manager.refresh();
		manager.flush();
		activity.sendBroadcast(new Intent("flowresport_action"));
	}
}
