package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.EditText;

/**
 * The % radio of the flow threshold popup: focuses the % field, whose focus listener picks it.
 */
final class RatioSelectListener implements View.OnClickListener {
	final TrafficSettingActivity activity;
	final EditText ratioText;

	RatioSelectListener(TrafficSettingActivity activity, EditText ratioText) {
		this.activity = activity;
		this.ratioText = ratioText;
	}

	@Override
	public void onClick(View v) {
		ratioText.requestFocus();
	}
}
