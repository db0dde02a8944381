package com.sydarix.businesslogicproject.app.activity;

import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

/**
 * A checked tab shows its page: 2G/3G the first, WiFi the second.
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TrafficRankFirewallTabhostActivity activity;

	TabCheckListener(TrafficRankFirewallTabhostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.viewPager.setCurrentItem(checkedId == R.id.radio_button_wifi ? 1 : 0);
	}
}
