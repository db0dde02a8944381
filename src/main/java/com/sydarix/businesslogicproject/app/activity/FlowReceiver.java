package com.sydarix.businesslogicproject.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.util.AppUtils;

/**
 * "flowresport_action": the traffic statistics changed, the page loads its list again.
 */
final class FlowReceiver extends BroadcastReceiver {
	final TrafficRankFirewallActivity activity;

	FlowReceiver(TrafficRankFirewallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AppUtils.runTask(activity.new LoadDataTask());
	}
}
