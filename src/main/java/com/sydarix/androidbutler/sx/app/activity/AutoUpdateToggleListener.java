/*
 * Toggles the clicked view's selected state and stores it as a boolean under "autoUpate" in the
 * "user_setting" store.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.util.PropertyStore;

final class AutoUpdateToggleListener implements View.OnClickListener {
	final AboutActivity activity;

	AutoUpdateToggleListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flipping first means the stored value is the new state.
		v.setSelected(!v.isSelected());
		PropertyStore.putBoolean(activity, "user_setting", "autoUpate", v.isSelected());
		v.isSelected();
	}
}
