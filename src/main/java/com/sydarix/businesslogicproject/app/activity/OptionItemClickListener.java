package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.dao.UserSettings;

/**
 * Saves the choice of an option popup (0 lock-screen setting, 1 lock-screen reminder, 2 notify
 * style), shows it on the row and closes the popup.
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final TrafficSettingActivity activity;
	final View row;
	final int position;

	OptionItemClickListener(TrafficSettingActivity activity, View row, int position) {
		this.activity = activity;
		this.row = row;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		TextView data = (TextView) row.findViewById(R.id.txtData);
		data.setText((String) parent.getItemAtPosition(index));
		if (position == 0) {
			UserSettings.setLockScreenTrafficSetting(activity, index);
			// With lock-screen display off the reminder row takes no clicks, as onCreate sets it.
			TextView notifyData = (TextView) activity.lockedScreenNotifyGroup.findViewById(R.id.txtData);
			activity.lockedScreenNotifyGroup.setEnabled(index != 0);
			notifyData.setTextColor(index == 0 ? Color.GRAY : Color.rgb(0, 145, 230));
		} else if (position == 1) {
			UserSettings.setLockScreenTrafficReminder(activity, index);
		} else if (position == 2) {
			UserSettings.setNotifyStyle(activity, index);
			// 1 shows the service's notification, 0 takes it away.
			Intent intent = new Intent(activity, HzydService.class);
			intent.putExtra(index == 1 ? "inform_on" : "inform_off", true);
			activity.startService(intent);
		}
		activity.dismissPopup();
	}
}
