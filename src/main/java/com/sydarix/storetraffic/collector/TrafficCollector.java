package com.sydarix.storetraffic.collector;

import android.content.Context;

import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.database.TrafficBytes;
import com.sydarix.storetraffic.manager.AppListLoader;
import com.sydarix.storetraffic.manager.TrafficManager;

import java.util.HashMap;

/**
 * 按 uid 采集流量: 记下每个应用计数器的上次读数, 把增量累积为待入库流量
 */
public final class TrafficCollector {
	private static TrafficCollector sInstance;
	private final Context context;
	/** uid -> {rx, tx} at the last reading */
	private final HashMap<Integer, long[]> lastBytes = new HashMap<Integer, long[]>();
	/** uid -> {rx, tx} collected and not yet booked */
	private HashMap<Integer, long[]> pending = new HashMap<Integer, long[]>();
	private final HashMap<Integer, ApplicationInfo> apps = new HashMap<Integer, ApplicationInfo>();
	private boolean counterReset;

	private TrafficCollector(Context context) {
		this.context = context;
	}

	public static synchronized TrafficCollector getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TrafficCollector(context);
		}
		return sInstance;
	}

	/**
	 * Reads every app's counters and adds the growth since the last reading to the pending
	 * traffic. The first reading of a uid only sets its start; a counter below its last reading
	 * (the device restarted) counts from zero and marks a reset.
	 */
	public synchronized void collect() {
		for (ApplicationInfo app : AppListLoader.getInstance(context).loadApps()) {
			int uid = app.getUid();
			long rx = Math.max(0L, TrafficBytes.getRxBytes(context, uid));
			long tx = Math.max(0L, TrafficBytes.getTxBytes(context, uid));
			long[] last = lastBytes.get(uid);
			lastBytes.put(uid, new long[]{rx, tx});
			apps.put(uid, app);
			if (last == null) {
				continue;
			}
			long drx = rx - last[0];
			long dtx = tx - last[1];
			if (drx < 0 || dtx < 0) {
				counterReset = true;
				drx = drx < 0 ? rx : drx;
				dtx = dtx < 0 ? tx : dtx;
			}
			if (drx == 0 && dtx == 0) {
				continue;
			}
			long[] sum = pending.get(uid);
			if (sum == null) {
				pending.put(uid, new long[]{drx, dtx});
			} else {
				sum[0] += drx;
				sum[1] += dtx;
			}
		}
	}

	/**
	 * Hands over the pending traffic (uid -> {rx, tx}) and starts a new collection.
	 */
	public synchronized HashMap<Integer, long[]> drain() {
		HashMap<Integer, long[]> result = pending;
		pending = new HashMap<Integer, long[]>();
		return result;
	}

	/**
	 * Whether a counter went back since the last call; the flag is cleared by reading it.
	 */
	public synchronized boolean takeReset() {
		boolean reset = counterReset;
		counterReset = false;
		return reset;
	}

	public synchronized ApplicationInfo getApp(int uid) {
		return apps.get(uid);
	}

	/**
	 * 结束当前采集段: 锁屏前的流量按当前(亮屏)状态入库
	 */
	public void pause() {
		TrafficManager manager = TrafficManager.getInstance(context);
		manager.refresh();
		manager.flush();
	}
}
