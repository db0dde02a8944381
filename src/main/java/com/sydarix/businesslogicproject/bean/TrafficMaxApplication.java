/*
 * Pairs an application package name and label with a long traffic amount; setters store values as
 * given and toString prints all three.
 */
package com.sydarix.businesslogicproject.bean;

public final class TrafficMaxApplication {
	private String packageName;
	private String name;
	/**
	 * Raw amount; no unit is attached to it here.
	 */
	private long traffic;

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final long getTraffic() {
		return this.traffic;
	}

	public final void setTraffic(long traffic) {
		this.traffic = traffic;
	}

	public final String toString() {
		return "TrafficMaxApplication [packageName=" + this.packageName + ", name="
				+ this.name + ", traffic=" + this.traffic + "]";
	}
}
