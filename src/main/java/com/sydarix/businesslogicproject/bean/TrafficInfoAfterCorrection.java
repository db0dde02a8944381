/*
 * Holds a traffic reading as floats (used amount, total amount and an adjustment built up through
 * addInstrument) and derives percentages and a remaining amount from them. getInstrument gives the
 * corrected used amount, hasUse plus the adjustment, which getPercentAfterCorrection,
 * getCorrectionDifference and toString all build on. resetInstrument drops the adjustment again.
 */
package com.sydarix.businesslogicproject.bean;

import com.sydarix.util.AppUtils;

public class TrafficInfoAfterCorrection {
	private float hasUseOfToday;
	private float instrument;
	private float hasUse;
	private float allUse;
	private String name;
	private String updateTime;
	private Region type;

	public float getHasUse() {
		return this.hasUse;
	}

	public final void setHasUse(float hasUse) {
		this.hasUse = hasUse;
	}

	public float getAllUse() {
		return this.allUse;
	}

	public final void setAllUse(float allUse) {
		this.allUse = allUse;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUpdateTime() {
		return this.updateTime;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final void setHasUseOfToday(float hasUseOfToday) {
		this.hasUseOfToday = hasUseOfToday;
	}

	/**
	 * Adds to the running adjustment instead of replacing it: calls with 5 and then 3 leave 8.
	 */
	public final void addInstrument(float instrument) {
		this.instrument += instrument;
	}

	/**
	 * hasUse + instrument is formatted by AppUtils.formatFloat and parsed back, so the result
	 * carries whatever rounding that formatter applies.
	 */
	public float getInstrument() {
		return Float.parseFloat(
				AppUtils.formatFloat(this.hasUse + this.instrument));
	}

	public final int getPercentAfterCorrection() {
		return Math.round(getInstrument() / this.allUse * 100.0F);
	}

	/**
	 * Rounds to the nearest whole percent: 1 of 3 gives 33 and 2 of 3 gives 67. An allUse of 0
	 * gives Integer.MAX_VALUE for positive use, and 0 when both are 0.
	 */
	public final int getPercent() {
		return Math.round(this.hasUse / this.allUse * 100.0F);
	}

	/**
	 * allUse minus the corrected amount, formatted and parsed the same way; any exception along
	 * the way leaves the result at 0.
	 */
	public final float getCorrectionDifference() {
		float difference = 0.0F;
		try {

			difference = Float.parseFloat(AppUtils.formatFloat(this.allUse
					- getInstrument()));
		} catch (Exception e) {
		}

		return difference;
	}

	/**
	 * True only while the adjustment sum is non-zero, so adding 5 and then -5 reads as no
	 * adjustment.
	 */
	public final boolean hasInstrument() {
		return this.instrument != 0.0F;
	}

	public boolean isCorrected() {
		return false;
	}

	public final void resetInstrument() {
		this.instrument = 0.0F;
	}

	public final Region getType() {
		return this.type;
	}

	public final void setType(Region region) {
		this.type = region;
	}

	@Override
	public String toString() {
		return "TrafficInfoAfterCorrection [hasUseOfToday=" + this.hasUseOfToday + ", instrement="
				+ this.instrument + ", hasUse=" + this.hasUse + ", AllUse=" + this.allUse + ", name="
				+ this.name + ", updateTime=" + this.updateTime + ", type=" + this.type
				+ ",persentAfterCorrection=" + getPercentAfterCorrection() + "]";
	}

	public static enum Region {
		COUNTRY, PROVINCE, SYWPACKAGE, DIAN_XIANG;
	}
}
