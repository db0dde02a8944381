package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab and its indicator bar on the page shown: 0 = 2G/3G, 1 = WiFi.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TrafficRankFirewallTabhostActivity activity;

	TabPageChangeListener(TrafficRankFirewallTabhostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// checking one tab unchecks the other in their RadioGroup
		(position == 0 ? activity.radio2G3G : activity.radioWifi).setChecked(true);
		activity.radio2G3GBar.setChecked(position == 0);
		activity.radioWifiBar.setChecked(position == 1);
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
