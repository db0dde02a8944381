/*
 * Moves the flow threshold popup's choice to the percentage when its % field gains focus,
 * unchecking the number radio by hand so only one stays checked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Set on the % field of the flow threshold popup: focusing it picks the percentage.
 */
final class RatioFocusListener implements View.OnFocusChangeListener {
	final TrafficSettingActivity activity;
	final RadioButton numberRadio;
	final RadioButton ratioRadio;

	RatioFocusListener(TrafficSettingActivity activity, RadioButton numberRadio, RadioButton ratioRadio) {
		this.activity = activity;
		this.numberRadio = numberRadio;
		this.ratioRadio = ratioRadio;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing, so the last field that gained focus decides the unit.
		if (hasFocus) {
			ratioRadio.setChecked(true);
			numberRadio.setChecked(false);
			// SaveClickListener reads this flag to pick which field to parse and whether to store
			// % or MB.
			activity.flowIsRatio = true;
		}
	}
}
