/*
 * Carries one history entry between the database and the screens as settable fields with no logic
 * of its own.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * A visited page (browser history). A null id lets the database number the row.
 */
public final class BrowseRecord {
	/**
	 * Boxed so an unset id is null rather than 0; the class has a getter but no setter for it.
	 */
	private Integer id;
	private String title;
	private String url;
	private String image;
	private String date;
	/**
	 * Defaults to 0 until set; setVisitCount replaces the value rather than adding to it.
	 */
	private int visitCount;
	/**
	 * Kept separately from url; setting url does not update domain or subUrl.
	 */
	private String domain;
	private String subUrl;

	public final Integer getId() {
		return this.id;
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

	public final String getImage() {
		return this.image;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final String getDate() {
		return this.date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final int getVisitCount() {
		return this.visitCount;
	}

	public final void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public final String getDomain() {
		return this.domain;
	}

	public final void setDomain(String domain) {
		this.domain = domain;
	}

	public final String getSubUrl() {
		return this.subUrl;
	}

	public final void setSubUrl(String subUrl) {
		this.subUrl = subUrl;
	}
}
