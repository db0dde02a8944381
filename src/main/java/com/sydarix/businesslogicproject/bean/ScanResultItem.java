/*
 * Holds one scan result row: a package name and label with two flags, each set and read through
 * its own accessor.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * One app in the virus scan result list.
 */
public final class ScanResultItem {
	private String packageName;
	/**
	 * Both booleans default to false, so an item reports neither uninstalled nor virus until a
	 * setter says otherwise.
	 */
	private boolean uninstalled;
	private String appLabel;
	private boolean virus;

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final boolean isUninstalled() {
		return this.uninstalled;
	}

	public final void setUninstalled(boolean uninstalled) {
		this.uninstalled = uninstalled;
	}

	public final String getAppLabel() {
		return this.appLabel;
	}

	public final void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public final boolean isVirus() {
		return this.virus;
	}

	public final void setVirus(boolean virus) {
		this.virus = virus;
	}
}
