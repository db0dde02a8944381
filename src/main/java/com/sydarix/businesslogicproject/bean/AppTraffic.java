package com.sydarix.businesslogicproject.bean;

import android.graphics.drawable.Drawable;

/**
 * One app's traffic row on the ranking / firewall screen. countryUsed and provinceUsed are the
 * period's mobile and Wi-Fi totals, gprsUsed and wifiUsed today's; they hold byte counts until
 * TrafficRecordProvider replaces them with formatted text. The blocked flags are the firewall rules
 * of FirewallUtils: Day for mobile data (rules 1, 3), Month for Wi-Fi (rules 0, 2), Normal at all
 * times, Screen while the screen is off.
 */
public final class AppTraffic {
	private int uid;
	private String name;
	private Drawable icon;
	private String countryUsed;
	private String provinceUsed;
	private String gprsUsed;
	private String wifiUsed;
	private boolean normalBlockedDay;
	private boolean normalBlockedMonth;
	private boolean screenBlockedDay;
	private boolean screenBlockedMonth;

	public final int getUid() {
		return this.uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final String getCountryUsed() {
		return this.countryUsed;
	}

	public final void setCountryUsed(String countryUsed) {
		this.countryUsed = countryUsed;
	}

	public final String getProvinceUsed() {
		return this.provinceUsed;
	}

	public final void setProvinceUsed(String provinceUsed) {
		this.provinceUsed = provinceUsed;
	}

	public final String getGprsUsed() {
		return this.gprsUsed;
	}

	public final void setGprsUsed(String gprsUsed) {
		this.gprsUsed = gprsUsed;
	}

	public final String getWifiUsed() {
		return this.wifiUsed;
	}

	public final void setWifiUsed(String wifiUsed) {
		this.wifiUsed = wifiUsed;
	}

	public final boolean isNormalBlockedDay() {
		return this.normalBlockedDay;
	}

	public final void setNormalBlockedDay(boolean normalBlockedDay) {
		this.normalBlockedDay = normalBlockedDay;
	}

	public final boolean isNormalBlockedMonth() {
		return this.normalBlockedMonth;
	}

	public final void setNormalBlockedMonth(boolean normalBlockedMonth) {
		this.normalBlockedMonth = normalBlockedMonth;
	}

	public final boolean isScreenBlockedDay() {
		return this.screenBlockedDay;
	}

	public final void setScreenBlockedDay(boolean screenBlockedDay) {
		this.screenBlockedDay = screenBlockedDay;
	}

	public final boolean isScreenBlockedMonth() {
		return this.screenBlockedMonth;
	}

	public final void setScreenBlockedMonth(boolean screenBlockedMonth) {
		this.screenBlockedMonth = screenBlockedMonth;
	}
}
