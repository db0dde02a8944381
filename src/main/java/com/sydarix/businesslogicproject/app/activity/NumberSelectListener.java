package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.EditText;

/**
 * The MB radio of the flow threshold popup: focuses the MB field, whose focus listener picks it.
 */
final class NumberSelectListener implements View.OnClickListener {
	final TrafficSettingActivity activity;
	final EditText numberText;

	NumberSelectListener(TrafficSettingActivity activity, EditText numberText) {
		this.activity = activity;
		this.numberText = numberText;
	}

	@Override
	public void onClick(View v) {
		numberText.requestFocus();
	}
}
