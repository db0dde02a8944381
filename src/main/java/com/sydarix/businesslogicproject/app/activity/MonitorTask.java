package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.AppTrafficKey;
import com.sydarix.businesslogicproject.bean.TrafficRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One sample of the real-time monitor, off the UI thread; the records go to MonitorHandler.
 */
final class MonitorTask implements Runnable {
	final TrafficRealTimeMonitoringActivity activity;

	MonitorTask(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HashMap<AppTrafficKey, TrafficRecord> map;
		synchronized (activity.trafficStore) {
			map = activity.trafficStore.getAppTrafficMap();
		}
		// null while the collector takes its baseline or after a pass that failed
		ArrayList<TrafficRecord> records = map == null ? new ArrayList<TrafficRecord>()
				: new ArrayList<TrafficRecord>(map.values());
		activity.handler.obtainMessage(MonitorHandler.MSG_RECORDS, records).sendToTarget();
	}
}
