/*
 * Mutable holder pairing an app's uid with its label and package, filled through setters.
 */
package com.sydarix.storetraffic.bean;

/**
 * An installed app: uid, label and package.
 */
public final class ApplicationInfo {
	/**
	 * The key TrafficCollector and DatabaseInitTask match apps by.
	 */
	private int uid;
	private String appName;
	private String packageName;

	public final int getUid() {
		return this.uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
