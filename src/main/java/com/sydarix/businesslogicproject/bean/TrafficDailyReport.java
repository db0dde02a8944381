/*
 * Holds one day's traffic record for a uid: mobile-data and lock-screen totals as raw longs, each
 * with a separate string that carries a unit, two monthly totals and a date string. Values are
 * stored exactly as given and nothing here converts between a long total and its unit string, so
 * callers must keep each pair consistent.
 */
package com.sydarix.businesslogicproject.bean;

public final class TrafficDailyReport {
	private int uid;
	private long gprsTrafficTotal;
	private String gprsTrafficTotalWithUnit;
	private long lockScreenTrafficTotal;
	private String lockScreenTrafficTotalUnit;
	private long thisMonthGprsTrafficAll;
	private long thisMonthLockTrafficAll;
	private String data;

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final long getLockScreenTrafficTotal() {
		return this.lockScreenTrafficTotal;
	}

	public final void setLockScreenTrafficTotal(long lockScreenTrafficTotal) {
		this.lockScreenTrafficTotal = lockScreenTrafficTotal;
	}

	public final String getData() {
		return this.data;
	}

	/**
	 * The date passed in is stored in the field named data, which getData returns.
	 */
	public final void setData(String date) {
		this.data = date;
	}

	public final long getGprsTrafficTotal() {
		return this.gprsTrafficTotal;
	}

	public final void setGprsTrafficTotal(long gprsTrafficTotal) {
		this.gprsTrafficTotal = gprsTrafficTotal;
	}

	public final String getGprsTrafficTotalWithUnit() {
		return this.gprsTrafficTotalWithUnit;
	}

	public final void setGprsTrafficTotalWithUnit(
			String gprsTrafficTotalWithUnit) {
		this.gprsTrafficTotalWithUnit = gprsTrafficTotalWithUnit;
	}

	/**
	 * Prints all eight fields, including uid, which has a setter but no getter.
	 */
	public final String toString() {
		return "TrafficDailyResport [uid="
				+ this.uid
				+ ", gprsTrafficTotal="
				+ this.gprsTrafficTotal
				+ ", gprsTrafficTotalWithUnit="
				+ this.gprsTrafficTotalWithUnit
				+ ", lockScreenTrafficTotal="
				+ this.lockScreenTrafficTotal
				+ ", lockScreenTrafficTotalUnit="
				+ this.lockScreenTrafficTotalUnit
				+ ", thisMonthGprsTrafficAll="
				+ this.thisMonthGprsTrafficAll
				+ ", thisMonthLockTrafficAll="
				+ this.thisMonthLockTrafficAll
				+ ", data=" + this.data + "]";
	}

	public final String getLockScreenTrafficTotalUnit() {
		return this.lockScreenTrafficTotalUnit;
	}

	public final void setLockScreenTrafficTotalUnit(
			String lockScreenTrafficTotalUnit) {
		this.lockScreenTrafficTotalUnit = lockScreenTrafficTotalUnit;
	}
}
