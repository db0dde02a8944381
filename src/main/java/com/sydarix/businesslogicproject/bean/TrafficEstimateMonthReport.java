/*
 * Holds one day's row of a monthly traffic estimate: day and month ids, a date string, and busy,
 * free and overall traffic totals as longs; toString prints all six fields.
 */
package com.sydarix.businesslogicproject.bean;

public final class TrafficEstimateMonthReport {
	private int daysId;
	private int monthId;
	private String date;
	private long busyTrafficTotal;
	private long freeTrafficTotal;
	private long trafficTotal;

	public final String getDate() {
		return this.date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the primitive field boxed as Long, so the result is never null.
	 */
	public final Long getFreeTrafficTotal() {
		return this.freeTrafficTotal;
	}

	/**
	 * The argument is unboxed into a primitive long, so passing null throws NullPointerException.
	 */
	public final void setFreeTrafficTotal(Long freeTrafficTotal) {
		this.freeTrafficTotal = freeTrafficTotal;
	}

	public final void setDaysId(int daysId) {
		this.daysId = daysId;
	}

	public final long getTrafficTotal() {
		return this.trafficTotal;
	}

	public final void setTrafficTotal(long trafficTotal) {
		this.trafficTotal = trafficTotal;
	}

	public final String toString() {
		return "TrafficEstimateMonthReport [daysId=" + this.daysId
				+ ", monthId=" + this.monthId + ", date=" + this.date
				+ ", busyTrafficTotal=" + this.busyTrafficTotal
				+ ", freeTrafficTotal=" + this.freeTrafficTotal
				+ ", TrafficTotal=" + this.trafficTotal + "]";
	}
}
