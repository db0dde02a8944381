/*
 * A plain holder filled field by field through setters; only the title and url can be read back
 * through getters.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * A site or search hot word offered by the search page and the history.
 */
public final class HotSite {
	/**
	 * A String id, unlike the int id of NaviItem.
	 */
	private String id;
	private String title;
	private String url;
	private String image;
	private String type;
	private String keyInfo;
	/**
	 * indexSort, platform and flag are ints that default to 0 when no setter is called; like the
	 * other write-only fields they have no getter here.
	 */
	private int indexSort;
	private int platform;
	private String phoneType;
	private int flag;

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setKeyInfo(String keyInfo) {
		this.keyInfo = keyInfo;
	}

	public final void setIndexSort(int indexSort) {
		this.indexSort = indexSort;
	}

	public final void setPlatform(int platform) {
		this.platform = platform;
	}

	public final void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}
}
