package com.sydarix.businesslogicproject.bean;

/**
 * One app in the virus scan result list.
 */
public final class ScanResultItem {
	private String packageName;
	private boolean uninstalled;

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
}
