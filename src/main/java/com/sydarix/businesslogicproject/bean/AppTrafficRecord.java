/*
 * Holds one app's monthly mobile traffic as plain fields that callers fill through setters and
 * read back through getters; no method computes or checks anything, so each value is exactly what
 * was last set.
 */
package com.sydarix.businesslogicproject.bean;

import android.graphics.drawable.Drawable;

/**
 * One app's mobile traffic in a month. deletedFlag "1" means the app has been uninstalled.
 */
public final class AppTrafficRecord {
	private String packageName;
	private int uid;
	private String appName;
	private Drawable icon;
	private String deletedFlag;
	/**
	 * Set on its own by setTotal; nothing here recomputes totalText, so a caller that changes
	 * total must also set the matching text.
	 */
	private long total;
	private String totalText;
	/**
	 * Write-only here: it has a setter and no getter.
	 */
	private String remainingDays;

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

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

	public final Drawable getIcon() {
		return this.icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final String getDeletedFlag() {
		return this.deletedFlag;
	}

	public final void setDeletedFlag(String deletedFlag) {
		this.deletedFlag = deletedFlag;
	}

	public final long getTotal() {
		return this.total;
	}

	public final void setTotal(long total) {
		this.total = total;
	}

	public final String getTotalText() {
		return this.totalText;
	}

	public final void setTotalText(String totalText) {
		this.totalText = totalText;
	}

	public final void setRemainingDays(String remainingDays) {
		this.remainingDays = remainingDays;
	}
}
