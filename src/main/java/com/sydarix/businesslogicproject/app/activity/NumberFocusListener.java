package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Set on the MB field of the flow threshold popup: focusing it picks the amount in MB.
 */
final class NumberFocusListener implements View.OnFocusChangeListener {
	final TrafficSettingActivity activity;
	final RadioButton numberRadio;
	final RadioButton ratioRadio;

	NumberFocusListener(TrafficSettingActivity activity, RadioButton numberRadio, RadioButton ratioRadio) {
		this.activity = activity;
		this.numberRadio = numberRadio;
		this.ratioRadio = ratioRadio;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			numberRadio.setChecked(true);
			ratioRadio.setChecked(false);
			activity.flowIsRatio = false;
		}
	}
}
