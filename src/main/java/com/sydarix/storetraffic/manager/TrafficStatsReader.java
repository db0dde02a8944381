/*
 * Reports this month's mobile traffic in megabytes, from the bytes TrafficCounter returns for the
 * first day of the current month.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.dao.TrafficCounter;
import com.sydarix.util.AppUtils;

/**
 * 本月本机统计的移动数据流量
 */
public final class TrafficStatsReader {
	private static TrafficStatsReader sInstance;
	private final Context context;

	private TrafficStatsReader(Context context) {
		this.context = context;
	}

	public static synchronized TrafficStatsReader getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TrafficStatsReader(context);
		}
		return sInstance;
	}

	/**
	 * Mobile traffic booked since the first day of this month, in MB.
	 */
	public double getTotalMb() {
		// The first day is passed as "yyyy-MM-01". Dividing by 1024 twice turns, for example,
		// 1572864 bytes into 1.5.
		return TrafficCounter.getInstance(context).getUsedBytes(AppUtils.getMonthStart()) / 1024.0 / 1024.0;
	}
}
