package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.TrafficRecord;
import com.sydarix.util.AppUtils;

import java.util.ArrayList;

/**
 * The real-time monitor's loop: MSG_POLL starts a MonitorTask, MSG_RECORDS shows its records and
 * polls again a second later while the screen is shown.
 */
final class MonitorHandler extends Handler {
	static final int MSG_POLL = 1;
	static final int MSG_RECORDS = 2;
	static final long INTERVAL = 1000L;
	final TrafficRealTimeMonitoringActivity activity;

	MonitorHandler(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		if (msg.what == MSG_POLL) {
			AppUtils.runTask(new MonitorTask(activity));
		} else if (msg.what == MSG_RECORDS) {
			activity.showRecords((ArrayList<TrafficRecord>) msg.obj);
			if (activity.shown && !hasMessages(MSG_POLL)) {
				sendEmptyMessageDelayed(MSG_POLL, INTERVAL);
			}
		}
	}
}
