package com.sydarix.storetraffic.manager;

import android.content.Context;
import android.net.TrafficStats;

/**
 * 记录锁屏时段: 锁屏时 stop, 解锁时 start, 各记下时间和设备移动数据总计数
 */
public final class SessionMonitor {
	private static SessionMonitor sInstance;

	private long lockTime;
	private long lockBytes;
	private long unlockTime;
	private long unlockBytes;
	private boolean locked;

	private SessionMonitor() {
	}

	public static synchronized SessionMonitor getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SessionMonitor();
		}
		return sInstance;
	}

	/**
	 * 解锁: 结束锁屏时段
	 */
	public synchronized void start() {
		unlockTime = System.currentTimeMillis();
		unlockBytes = mobileBytes();
		if (!locked) {
			// no lock was seen, so the period is empty
			lockTime = unlockTime;
			lockBytes = unlockBytes;
		}
		locked = false;
	}

	/**
	 * 锁屏: 开始锁屏时段
	 */
	public synchronized void stop() {
		lockTime = System.currentTimeMillis();
		lockBytes = mobileBytes();
		locked = true;
	}

	synchronized long getLockTime() {
		return lockTime;
	}

	synchronized long getUnlockTime() {
		return unlockTime;
	}

	/**
	 * Mobile bytes of the last locked period; a counter restart in between gives the count since
	 * the restart.
	 */
	synchronized long getLockedBytes() {
		return unlockBytes >= lockBytes ? unlockBytes - lockBytes : unlockBytes;
	}

	private static long mobileBytes() {
		return Math.max(0L, TrafficStats.getMobileRxBytes()) + Math.max(0L, TrafficStats.getMobileTxBytes());
	}
}
