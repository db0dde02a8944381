package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sydarix.businesslogicproject.app.adapter.FirewallAppAdapter;

/**
 * Shows the result of LoadDataTask: the ranked apps with their firewall switches, or the
 * reminder when there is nothing (or the query failed).
 */
final class RankHandler extends Handler {
	final TrafficRankFirewallActivity activity;

	RankHandler(TrafficRankFirewallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.progressLayout.setVisibility(View.GONE);
		if (msg.what == activity.MSG_HAS_DATA) {
			if (activity.firewallAdapter == null) {
				activity.firewallAdapter = new FirewallAppAdapter(activity,
						activity.firewallItems, activity.rankType);
				activity.listView.setAdapter(activity.firewallAdapter);
			} else {
				activity.firewallAdapter.setItems(activity.firewallItems);
			}
			activity.listView.setVisibility(View.VISIBLE);
			activity.reminderText.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.reminderText.setVisibility(View.VISIBLE);
		}
	}
}
