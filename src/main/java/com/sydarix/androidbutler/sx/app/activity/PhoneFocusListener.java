/*
 * Validates the phone number when its field loses focus.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 手机号码输入框失去焦点时检查号码。
 * 
 * @see LoginActivity
 */
final class PhoneFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PhoneFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String phone = activity.phoneEdit.getText().toString().trim();
		// An empty field is skipped on blur, so leaving it blank raises no complaint until the
		// user logs in or asks for a code.
		if (!hasFocus && !TextUtils.isEmpty(phone)) {
			activity.checkPhone(phone);
		}
	}
}
