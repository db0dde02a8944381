/*
 * One class carries both shapes of record: phoneNo, spreadTime and state for an invited number,
 * and userTel, rankNo, spreadNum and sucessNum for a ranking place; fields of the other shape stay
 * null or 0 unless set.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * A referral: an invited number, or a place in the referral ranking.
 */
public final class SpreadRecord {
	private String phoneNo;
	private String spreadTime;
	/**
	 * Write-only: state has a setter but no getter here.
	 */
	private String state;
	private String userTel;
	private int rankNo;
	/**
	 * These counts are ints with no range check, defaulting to 0.
	 */
	private int spreadNum;
	private int sucessNum;

	public final void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public final void setSpreadTime(String spreadTime) {
		this.spreadTime = spreadTime;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public final void setRankNo(int rankNo) {
		this.rankNo = rankNo;
	}

	public final void setSpreadNum(int spreadNum) {
		this.spreadNum = spreadNum;
	}

	public final void setSucessNum(int sucessNum) {
		this.sucessNum = sucessNum;
	}

	public final String getPhoneNo() {
		return phoneNo;
	}

	public final String getSpreadTime() {
		return spreadTime;
	}

	public final String getUserTel() {
		return userTel;
	}

	public final int getRankNo() {
		return rankNo;
	}

	public final int getSpreadNum() {
		return spreadNum;
	}

	public final int getSucessNum() {
		return sucessNum;
	}
}
