/*
 * Handles confirm and cancel of the low-balance reminder dialog. Confirm parses the typed amount,
 * stores it through UserSettings, shows it on the setting row and closes the dialog; cancel does
 * nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.common.SettingDialog;
import com.sydarix.businesslogicproject.dao.UserSettings;

/**
 * "余额不足提醒充值" dialog: stores the balance threshold in 元 and shows it on the row.
 */
final class ReminderCallback implements SettingDialog.Callback {
	final TrafficSettingActivity activity;
	final View row;
	final SettingDialog dialog;

	ReminderCallback(TrafficSettingActivity activity, View row, SettingDialog dialog) {
		this.activity = activity;
		this.row = row;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(String arg) {
		int value;
		try {
			// Spaces around the number are allowed. Empty text, "12.5" or a value beyond int range
			// throws, a toast asks for a whole amount and the dialog stays open. A negative number
			// passes and is stored.
			value = Integer.parseInt(arg.trim());
		} catch (NumberFormatException e) {
			Toast.makeText(activity, "请输入整数金额", Toast.LENGTH_SHORT).show();
			return;
		}
		UserSettings.setReminderValue(activity, value);
		((TextView) row.findViewById(R.id.txtData)).setText(value + "元");
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
