/*
 * Packs the last locked-screen period recorded by SessionMonitor into a TrafficSnapshot: its start
 * and end times in milliseconds and the mobile bytes used between them.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.bean.TrafficSnapshot;

/**
 * 读取上一个锁屏时段消耗的移动数据流量
 */
public final class TrafficReader {
	private static TrafficReader sInstance;
	private final Context context;

	private TrafficReader(Context context) {
		this.context = context;
	}

	public static synchronized TrafficReader getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TrafficReader(context);
		}
		return sInstance;
	}

	/**
	 * Before any lock or unlock has been recorded, all three values are 0.
	 */
	public TrafficSnapshot read() {
		SessionMonitor monitor = SessionMonitor.getInstance(context);
		TrafficSnapshot snapshot = new TrafficSnapshot();
		snapshot.setStartTime(monitor.getLockTime());
		snapshot.setEndTime(monitor.getUnlockTime());
		snapshot.setTraffic(monitor.getLockedBytes());
		return snapshot;
	}
}
