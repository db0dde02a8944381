package com.sydarix.businesslogicproject.bean;

import com.sydarix.storetraffic.bean.ApplicationInfo;

/**
 * One app's traffic in one direction since it began sending or receiving, for the real-time
 * monitor. count is the number of samples the session has lasted.
 */
public final class TrafficRecord {
	public long startTime;
	private ApplicationInfo app;
	private long traffic;
	private int count;
	private long endTime;
	private boolean tx;

	public final ApplicationInfo getApp() {
		return this.app;
	}

	public final void setApp(ApplicationInfo app) {
		this.app = app;
	}

	public final long getTraffic() {
		return this.traffic;
	}

	public final void setTraffic(long traffic) {
		this.traffic = traffic;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final boolean isTx() {
		return this.tx;
	}

	public final void setTx(boolean tx) {
		this.tx = tx;
	}

	/** Seconds from the start of the session to the last sample. */
	public final long getDuration() {
		return (this.endTime - this.startTime) / 1000L;
	}
}
