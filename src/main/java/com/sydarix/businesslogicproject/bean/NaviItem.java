/*
 * A plain holder for one shortcut row, each field read and written through its own getter and
 * setter with no checks.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * A home shortcut (table user_bookmark). del 1 hides it; selfSort is its place set by dragging.
 */
public final class NaviItem {
	/**
	 * The id is a primitive int, so an unset id reads 0 rather than null.
	 */
	private int id;
	private String title;
	private String url;
	private String image;
	/**
	 * The setter accepts any int; nothing here limits it to 0 and 1.
	 */
	private int del;
	/**
	 * indexSort and selfSort are separate fields, so an order stored in selfSort leaves indexSort
	 * unchanged.
	 */
	private int indexSort;
	private int flag;
	private int count;
	private int selfSort;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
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

	public final String getImage() {
		return this.image;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final int getDel() {
		return this.del;
	}

	public final void setDel(int del) {
		this.del = del;
	}

	public final int getIndexSort() {
		return this.indexSort;
	}

	public final void setIndexSort(int indexSort) {
		this.indexSort = indexSort;
	}

	public final int getFlag() {
		return this.flag;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getSelfSort() {
		return this.selfSort;
	}

	public final void setSelfSort(int selfSort) {
		this.selfSort = selfSort;
	}
}
