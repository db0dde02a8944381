package com.sydarix.storetraffic.database;

import android.content.Context;
import android.net.TrafficStats;

import com.sydarix.util.PropertyStore;

/**
 * 读取流量工具
 */
public final class TrafficBytes extends TrafficStats {
	/**
	 * 读取下载流量
	 *
	 * @param context
	 * @param uid
	 * @return
	 */
	public static long getRxBytes(Context context, int uid) {
		return readBytes(uid, false, context);
	}

	/**
	 * 读取上传流量
	 *
	 * @param context
	 * @param uid
	 * @return
	 */
	public static long getTxBytes(Context context, int uid) {
		return readBytes(uid, true, context);
	}

	/**
	 * 读取流量
	 *
	 * @param uid      uid
	 * @param isUpload 1.true：上传流量 2.false：下载流量
	 * @param context  上下文
	 * @return 读取后的流量
	 */
	private static long readBytes(int uid, boolean isUpload, Context context) {
		// The "is_use_sys_trafficstats" flag in "setting" picks the source. When true, or where the
		// kernel keeps no uid_stat files, TrafficStats per-uid counters are used. Otherwise
		// UidTrafficReader is used instead.
		return PropertyStore.getBoolean(context, "setting", "is_use_sys_trafficstats", false)
				|| !UidTrafficReader.AVAILABLE ?
				(isUpload ? TrafficStats.getUidTxBytes(uid) : TrafficStats.getUidRxBytes(uid)) :
				(isUpload ? UidTrafficReader.getTxBytes(uid) : UidTrafficReader.getRxBytes(uid));
	}
}
