package com.sydarix.businesslogicproject.bean;

/**
 * Map key of one app's traffic in one direction: equal keys have the same uid and direction.
 */
public final class AppTrafficKey {
	private int uid;
	private boolean tx;

	public AppTrafficKey() {
	}

	/** The key of received ({@code rx}) or sent traffic of the uid. */
	public AppTrafficKey(int uid, boolean rx) {
		this.uid = uid;
		this.tx = !rx;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setTx(boolean tx) {
		this.tx = tx;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AppTrafficKey && ((AppTrafficKey) o).uid == this.uid && ((AppTrafficKey) o).tx == this.tx;
	}

	@Override
	public int hashCode() {
		return this.uid * 2 + (this.tx ? 1 : 0);
	}
}
