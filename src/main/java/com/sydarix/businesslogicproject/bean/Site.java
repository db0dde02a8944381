package com.sydarix.businesslogicproject.bean;

/**
 * A search site of the search bar (table search_bar): its search address, name, tab, logo and
 * icon, and state 1 when it is shown.
 */
public final class Site {
	public int id;
	public String url;
	public String name;
	public int tabIndex;
	public String logoUrl;
	public String iconUrl;
	public int state;

	public final int getId() {
		return this.id;
	}

	public final void setState(int state) {
		this.state = state;
	}
}
