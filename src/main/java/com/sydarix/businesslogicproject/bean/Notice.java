/*
 * Carries one promotion as string fields plus an int order, filled through setters and read
 * through getters with no parsing or checks.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * A promotion (table promotionInfo). state "0" means insert or update, anything else delete.
 */
public final class Notice {
	/**
	 * Compare with "0".equals(state): a null state then counts as not "0", which by the class rule
	 * means delete.
	 */
	private String state;
	private String name;
	private String subname;
	private String code;
	private String detail;
	private String picUrl;
	/**
	 * releaseTime, beginTime and endTime are kept as the strings given; nothing here parses or
	 * orders them, so any date comparison has to be done by the reader.
	 */
	private String releaseTime;
	private String beginTime;
	private String endTime;
	/**
	 * orderWay and orderCode pair the same way as cancelWay and cancelCode; all four are Strings
	 * set independently.
	 */
	private String orderWay;
	private String orderCode;
	/**
	 * Write-only: cancelWay has a setter but no getter, unlike cancelCode.
	 */
	private String cancelWay;
	private String cancelCode;
	private String highLevel;
	/**
	 * smallPicAddress is a separate field from picUrl; setting one leaves the other as it was.
	 */
	private String smallPicAddress;
	/**
	 * An int, so an unset sequencing reads 0.
	 */
	private int sequencing;
	private String packageName;
	/**
	 * ptype is stored as given with no check against known values.
	 */
	private String ptype;

	public final String getState() {
		return this.state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getSubname() {
		return this.subname;
	}

	public final void setSubname(String subname) {
		this.subname = subname;
	}

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getDetail() {
		return this.detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getPicUrl() {
		return this.picUrl;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final String getReleaseTime() {
		return this.releaseTime;
	}

	public final void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public final String getBeginTime() {
		return this.beginTime;
	}

	public final void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public final String getEndTime() {
		return this.endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getOrderWay() {
		return this.orderWay;
	}

	public final void setOrderWay(String orderWay) {
		this.orderWay = orderWay;
	}

	public final String getOrderCode() {
		return this.orderCode;
	}

	public final void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public final void setCancelWay(String cancelWay) {
		this.cancelWay = cancelWay;
	}

	public final String getCancelCode() {
		return this.cancelCode;
	}

	public final void setCancelCode(String cancelCode) {
		this.cancelCode = cancelCode;
	}

	public final String getHighLevel() {
		return this.highLevel;
	}

	public final void setHighLevel(String highLevel) {
		this.highLevel = highLevel;
	}

	public final String getSmallPicAddress() {
		return this.smallPicAddress;
	}

	public final void setSmallPicAddress(String smallPicAddress) {
		this.smallPicAddress = smallPicAddress;
	}

	public final int getSequencing() {
		return this.sequencing;
	}

	public final void setSequencing(int sequencing) {
		this.sequencing = sequencing;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPtype() {
		return this.ptype;
	}

	public final void setPtype(String ptype) {
		this.ptype = ptype;
	}
}
