/*
 * Describes one traffic package or quota item for a phone number, with name, type, unit, validity
 * times, scope, level, quota and the used and total amounts kept as numeric strings.
 * getUsagePercent turns those two strings into a whole percentage. create builds a
 * DefaultTrafficInfo with the type filled in, and getAllUse, getHasUse, isFixed and toString stay
 * overridable for such subtypes.
 */
package com.sydarix.businesslogicproject.bean;

import java.io.Serializable;

public class TrafficInfo implements Serializable {
	private String name;
	private String unit;
	private String updateDate;
	private String telNum;
	private String starttime;
	private String endTime;
	private String remark;
	private String type;
	private int scope;
	private String extraInfo;
	private double quota;
	private int level;
	private String period;
	/**
	 * Both amounts start as the string 0 so getUsagePercent can parse them before any setter runs;
	 * with both at 0 the division gives NaN, which the int cast turns into 0.
	 */
	private String allUse = "0";
	private String hasUse = "0";

	public final double getQuota() {
		return this.quota;
	}

	public final void setQuota(double quota) {
		this.quota = quota;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final String getPeriod() {
		return this.period;
	}

	public final void setPeriod(String period) {
		this.period = period;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final int getScope() {
		return this.scope;
	}

	public final void setScope(int scope) {
		this.scope = scope;
	}

	public final String getStarttime() {
		return this.starttime;
	}

	public final void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public final String getEndTime() {
		return this.endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Parses both strings as floats and truncates hasUse / allUse * 100 toward zero, so 2 of 3
	 * gives 66, not 67. An allUse of 0 with a positive hasUse yields Integer.MAX_VALUE, and a null
	 * or non-numeric string throws.
	 */
	public final int getUsagePercent() {
		return (int) (Float.parseFloat(this.hasUse)
				/ Float.parseFloat(this.allUse) * 100.0F);
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public String getAllUse() {
		return this.allUse;
	}

	public final void setAllUse(String allUse) {
		this.allUse = allUse;
	}

	public String getHasUse() {
		return this.hasUse;
	}

	public final void setHasUse(String hasUse) {
		this.hasUse = hasUse;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final String getType() {
		return this.type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getUpdateDate() {
		return this.updateDate;
	}

	public final void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public final String getTelNum() {
		return this.telNum;
	}

	public final void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	/**
	 * Writes the type field directly; the object returned is a DefaultTrafficInfo, so any
	 * overrides it has of the non-final methods apply to it.
	 */
	public static TrafficInfo create(String type) {
		TrafficInfo trafficInfo = new DefaultTrafficInfo();

		trafficInfo.type = type;

		return trafficInfo;
	}

	/**
	 * The base answer is false; subtypes may override it.
	 */
	public boolean isFixed() {
		return false;
	}

	@Override
	public String toString() {
		return "TrafficInfo [name=" + this.name + ", allUse=" + this.allUse
				+ ", hasUse=" + this.hasUse + ", unit=" + this.unit
				+ ", updateDate=" + this.updateDate + ", telNum=" + this.telNum
				+ ", starttime=" + this.starttime + ", endTime=" + this.endTime + ", remark="
				+ this.remark + ", type=" + this.type + ", scope=" + this.scope + "]";
	}
}
