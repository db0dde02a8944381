package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.UserSettings;

/**
 * Save button of the flow threshold popup: stores the value of the picked field, in MB or as a
 * percentage (flowType 0 or 1), and shows it on the row.
 */
final class SaveClickListener implements View.OnClickListener {
	final TrafficSettingActivity activity;
	final View row;
	final EditText numberText;
	final EditText ratioText;

	SaveClickListener(TrafficSettingActivity activity, View row, EditText numberText, EditText ratioText) {
		this.activity = activity;
		this.row = row;
		this.numberText = numberText;
		this.ratioText = ratioText;
	}

	@Override
	public void onClick(View v) {
		boolean ratio = activity.flowIsRatio;
		int value;
		try {
			value = Integer.parseInt((ratio ? ratioText : numberText).getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(activity, "请输入正确的数值", Toast.LENGTH_SHORT).show();
			return;
		}
		if (ratio && value > 100) {
			Toast.makeText(activity, "请输入0-100之间的百分比", Toast.LENGTH_SHORT).show();
			return;
		}
		UserSettings.setFlowSettings(activity, ratio ? 1 : 0, value);
		((TextView) row.findViewById(R.id.txtData)).setText(value + (ratio ? "%" : "MB"));
		activity.dismissPopup();
	}
}
