/*
 * Holds one app's usage for a month as fields with getters only: identity as text, mobile (gprs)
 * and Wi-Fi traffic each split into up and down, wake-up time and battery as text. The class has
 * no setters or constructor, so its values are filled by code outside it.
 */
package com.sydarix.storetraffic.bean;

/**
 * One app's usage in a month, as uploaded to the server.
 */
public final class AppTrafficInfo {
	private String appType;
	private String appVersion;
	private String appName;
	private String packageName;
	/**
	 * The four long counters split traffic by network and direction.
	 */
	private long gprsUpData;
	private long gprsDownData;
	private long wifiUpData;
	private long wifiDownData;
	private long wakeupTime;
	private String battery;

	public final String getAppType() {
		return this.appType;
	}

	public final String getAppVersion() {
		return this.appVersion;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final long getGprsUpData() {
		return this.gprsUpData;
	}

	public final long getGprsDownData() {
		return this.gprsDownData;
	}

	public final long getWifiUpData() {
		return this.wifiUpData;
	}

	public final long getWifiDownData() {
		return this.wifiDownData;
	}

	public final long getWakeupTime() {
		return this.wakeupTime;
	}

	public final String getBattery() {
		return this.battery;
	}
}
