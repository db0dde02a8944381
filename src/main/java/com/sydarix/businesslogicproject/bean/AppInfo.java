/*
 * A plain holder of an app's label and two scan flags, read and set through final accessors; both
 * flags start false.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * An app as the virus / ad scan reports it.
 */
public final class AppInfo {
	private String appLabel;
	private boolean hasAd;
	private boolean virus;

	public final String getAppLabel() {
		return this.appLabel;
	}

	public final void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	/**
	 * The getter is named hasAd, not isHasAd.
	 */
	public final boolean hasAd() {
		return this.hasAd;
	}

	public final void setHasAd(boolean hasAd) {
		this.hasAd = hasAd;
	}

	public final boolean isVirus() {
		return this.virus;
	}

	public final void setVirus(boolean virus) {
		this.virus = virus;
	}
}
