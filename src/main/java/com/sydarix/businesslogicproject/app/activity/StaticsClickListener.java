/*
 * Turns the tapped row position into a screen started from the activity: row 0 opens
 * DayHistoryActivity and row 1 MonthActivity. Any other position is ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 侧边栏列表：0 日流量详情，1 月流量详情。
 */
final class StaticsClickListener implements AdapterView.OnItemClickListener {
	final DialTrafficActivity activity;

	StaticsClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are raw list indexes, so these cases must follow the order of the side list's
		// rows.
		if (position == 0) {
			activity.startActivity(new Intent(activity, DayHistoryActivity.class));
		} else if (position == 1) {
			activity.startActivity(new Intent(activity, MonthActivity.class));
		}
	}
}
