package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import java.util.ArrayList;

public abstract class TrafficDataProvider {

	/**
	 * Set by the subclass once its data source has loaded; false until then.
	 */
	protected boolean isLoaded;
	protected Context context;

	private static TrafficDataProvider sInstance;

	protected TrafficDataProvider(Context context) {
		this.context = context;
	}

	public static TrafficDataProvider getInstance(Context context) {
		if (sInstance == null) {
			// Lazily created without synchronization, and the first context passed is kept.
			sInstance = new TrafficSummary(context);
		}
		return sInstance;
	}

	/**
	 * data source is loaded, return true
	 */
	public final boolean isLoaded() {
		return isLoaded;
	}

	/**
	 * get traffic record by code
	 * 
	 * @param code
	 */
	public abstract com.sydarix.businesslogicproject.bean.TrafficInfo getRecord(String code);

	/**
	 * get all traffic data
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfo> getRecordList();

	/**
	 * get traffic data display name
	 */
	public abstract String getDisplayName();

	/**
	 * get the used traffic of this month, in MB
	 */
	public abstract String getUsedTraffic();

	/**
	 * format the traffic data
	 * 
	 * @param size
	 */
	public abstract String formatSize(double size);

	/**
	 * format the traffic data of MB
	 * 
	 * @param size
	 *            in MB
	 */
	public abstract String formatMb(double size);
}
