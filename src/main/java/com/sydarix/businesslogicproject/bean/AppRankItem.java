/*
 * A mutable record of one ranking row, filled field by field through setters; it has no getters.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * One row of the app ranking (table app_rank).
 */
public final class AppRankItem {
	/**
	 * The int fields start at 0 and the String fields at null until set.
	 */
	private int id;
	private int installNum;
	private String appName;
	private String imageUrl;
	private String downUrl;
	private String packageName;
	/**
	 * The version code and release date are kept as strings and never parsed.
	 */
	private String lastVersionCode;
	private String releaseDate;

	public final void setId(int id) {
		this.id = id;
	}

	public final void setInstallNum(int installNum) {
		this.installNum = installNum;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setLastVersionCode(String lastVersionCode) {
		this.lastVersionCode = lastVersionCode;
	}

	public final void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
}
