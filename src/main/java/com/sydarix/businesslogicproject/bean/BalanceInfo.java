/*
 * Carries four string values for a phone number (the number, an update date, a used amount and a
 * remaining amount) with plain accessors that neither parse nor check them.
 */
package com.sydarix.businesslogicproject.bean;

public final class BalanceInfo {
	private String telNum;
	private String updateDate;
	private String hasUse;
	private String remain;

	public final String getTelNum() {
		return this.telNum;
	}

	public final void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public final String getUpdateDate() {
		return this.updateDate;
	}

	public final void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public final String getHasUse() {
		return this.hasUse;
	}

	public final void setHasUse(String hasUse) {
		this.hasUse = hasUse;
	}

	/**
	 * Labels the telNum field as telnum in the text; null fields print as the word null.
	 */
	public final String toString() {
		return "BalanceInfo [telnum=" + this.telNum + ", updateDate="
				+ this.updateDate + ", hasUse=" + this.hasUse + ", remain="
				+ this.remain + "]";
	}

	public final String getRemain() {
		return this.remain;
	}

	public final void setRemain(String remain) {
		this.remain = remain;
	}
}
