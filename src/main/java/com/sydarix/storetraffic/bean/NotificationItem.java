/*
 * Mutable holder for one message; every field has a getter and setter.
 */
package com.sydarix.storetraffic.bean;

/**
 * A message of the message centre (table messagecenter: type, title, message, pushtime).
 */
public final class NotificationItem {
	/**
	 * Starts at NORMAL_MESSAGE, the enum's only value, so getType gives null only after
	 * setType(null).
	 */
	private MessageType type = MessageType.NORMAL_MESSAGE;
	private String title;
	private String content;
	private String time;

	public final MessageType getType() {
		return this.type;
	}

	public final void setType(MessageType type) {
		this.type = type;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return this.content;
	}

	/**
	 * Takes any CharSequence and keeps its String form; null stays null.
	 */
	public final void setContent(CharSequence content) {
		this.content = content == null ? null : content.toString();
	}

	public final String getTime() {
		return this.time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public static enum MessageType {
		NORMAL_MESSAGE;
	}
}
