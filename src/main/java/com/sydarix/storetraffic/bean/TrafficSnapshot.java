package com.sydarix.storetraffic.bean;

/**
 * The traffic used while the screen was locked, for the lock notice.
 */
public final class TrafficSnapshot {
	private long startTime;
	private long endTime;
	private long traffic;

	/** When the screen was locked, in ms. */
	public final long getStartTime() {
		return this.startTime;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/** When the screen was unlocked, in ms. */
	public final long getEndTime() {
		return this.endTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/** Mobile bytes used in between. */
	public final long getTraffic() {
		return this.traffic;
	}

	public final void setTraffic(long traffic) {
		this.traffic = traffic;
	}
}
