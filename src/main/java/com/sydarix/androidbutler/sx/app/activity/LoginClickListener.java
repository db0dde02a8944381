/*
 * Validates the login form and hands the actual check to LoginRunnable on a background thread.
 * LoginMessageHandler later re-enables the button that this listener disables.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sydarix.util.AppUtils;

/**
 * 登录按钮：检查手机号码和密码后在后台登录。
 * 
 * @see LoginActivity
 */
final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		String code = activity.passwordEdit.getText().toString().trim();
		boolean randomMode = activity.randomCodeView.isSelected();
		// checkPhone decides whether the number is valid; on false nothing is counted and nothing
		// is sent.
		if (!activity.checkPhone(phone)) {
			return;
		}
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, randomMode ? "请输入随机密码" : "请输入服务密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The attempt is counted and the button disabled only after both fields pass, which blocks
		// a second submit while one is still running.
		activity.loginAttempts++;
		activity.loginButton.setEnabled(false);
		AppUtils.runInBackground(new LoginRunnable(activity, phone, code, randomMode));
	}
}
