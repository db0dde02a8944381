/*
 * Sums mobile bytes (g_rx+g_tx) in the per-minute traffic table from a given time on, optionally
 * leaving out the idle window from ConfigProvider. Both public methods end in sumSince, which
 * builds the day and minute condition and runs one SUM query; a failed query gives 0.
 */
package com.sydarix.storetraffic.dao;

import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.storetraffic.database.TrafficDatabase;

/**
 * 按分钟流量表(trafficTotalMinute)统计某时刻以来的移动数据流量
 */
public final class TrafficCounter {
	private static TrafficCounter sInstance;
	private final Context context;

	private TrafficCounter(Context context) {
		this.context = context;
	}

	public static synchronized TrafficCounter getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TrafficCounter(context);
		}
		return sInstance;
	}

	/**
	 * Mobile bytes booked since sinceDate ("yyyy-MM-dd HH:mm:ss", or a plain day).
	 */
	public long getUsedBytes(String sinceDate) {
		return sumSince(sinceDate, null, null);
	}

	/**
	 * With an idle package and isEffective, only the traffic outside the idle period counts: the
	 * idle package pays for the rest. Otherwise all mobile traffic counts.
	 */
	public long getUsedBytesByMode(boolean hasIdlePackage, boolean isEffective, String sinceDate) {
		if (!hasIdlePackage || !isEffective) {
			return getUsedBytes(sinceDate);
		}
		ConfigProvider config = ConfigProvider.getInstance(context);
		// Leaves out minutes at or after the idle start or before the idle end, a window across
		// midnight: with 23:00 (1380) and 07:00 (420), minute 1400 is left out and 420 is counted.
		String idleCondition = " and not (hour*60+minute>=cast(? as integer) or hour*60+minute<cast(? as integer))";
		return sumSince(sinceDate, idleCondition, new String[]{
				String.valueOf(toMinutes(config.getIdleStartTime())),
				String.valueOf(toMinutes(config.getIdleEndTime()))});
	}

	private long sumSince(String sinceDate, String extraCondition, String[] extraArgs) {
		// The day is the first ten characters of sinceDate.
		String day = sinceDate == null ? "" : sinceDate.length() >= 10 ? sinceDate.substring(0, 10) : sinceDate;
		// With a time part, sinceDate is cut at index 11, e.g. 08:30:00 gives 510; a plain day
		// gives 0 and counts the whole day.
		int minutes = sinceDate != null && sinceDate.length() >= 16 ? toMinutes(sinceDate.substring(11)) : 0;
		// Rows on later days, or on that day from that minute on.
		String where = "(date>? or (date=? and hour*60+minute>=cast(? as integer)))"
				+ (extraCondition == null ? "" : extraCondition);
		// The three base arguments come first and the extra ones follow, matching the order of the
		// placeholders.
		String[] args = new String[3 + (extraArgs == null ? 0 : extraArgs.length)];
		args[0] = day;
		args[1] = day;
		args[2] = String.valueOf(minutes);
		if (extraArgs != null) {
			System.arraycopy(extraArgs, 0, args, 3, extraArgs.length);
		}
		long total = 0;
		Cursor cursor = null;
		try {
			cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.trafficTotalMinuteTable,
					new String[]{"SUM(g_rx+g_tx) AS total"}, where, args, null, null, null);
			if (cursor.moveToFirst()) {
				total = cursor.getLong(0);
			}
		} catch (Exception e) {
			// Errors are printed and leave the total at 0.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}

	/**
	 * "HH:mm[:ss]" to minutes of the day; text that does not parse gives 0.
	 */
	private static int toMinutes(String time) {
		try {
			String[] parts = time.split(":");
			// "7:05" gives 425; text without a minutes part throws and gives 0.
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
