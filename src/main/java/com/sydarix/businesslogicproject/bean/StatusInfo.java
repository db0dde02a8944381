package com.sydarix.businesslogicproject.bean;

/**
 * A status text of the home screen or a notification: title, content and detail.
 */
public final class StatusInfo {
	private final String title;
	private final String content;
	private final String detail;

	public StatusInfo(String title, String content, String detail) {
		this.title = title;
		this.content = content;
		this.detail = detail;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getContent() {
		return this.content;
	}

	public final String getDetail() {
		return this.detail;
	}
}
