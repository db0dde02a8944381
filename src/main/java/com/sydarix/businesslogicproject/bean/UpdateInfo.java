/*
 * Holds the version check result as strings; nothing here turns the flags into booleans, so a
 * reader must compare each with "1" itself.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * Result of the version check (Gson reads the server reply into these fields). The flags are "1" or
 * "0".
 */
public final class UpdateInfo {
	/**
	 * Read-only here: there is a getter but no setter, so its value comes from Gson's filling.
	 */
	private String versionName;
	private String content;
	private String apkUrl;
	/**
	 * A flag missing from the reply stays null, so "1".equals(flag) is the comparison that cannot
	 * throw.
	 */
	private String needUpdate;
	private String forceUpdate;
	private String updateFlag;
	/**
	 * promptFlag can only be set and popupFlag only read; neither has the other accessor.
	 */
	private String promptFlag;
	private String popupFlag;

	public final String getVersionName() {
		return this.versionName;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getApkUrl() {
		return this.apkUrl;
	}

	public final void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public final String getNeedUpdate() {
		return this.needUpdate;
	}

	public final void setNeedUpdate(String needUpdate) {
		this.needUpdate = needUpdate;
	}

	public final String getForceUpdate() {
		return this.forceUpdate;
	}

	public final void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public final String getUpdateFlag() {
		return this.updateFlag;
	}

	public final void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public final void setPromptFlag(String promptFlag) {
		this.promptFlag = promptFlag;
	}

	public final String getPopupFlag() {
		return this.popupFlag;
	}
}
