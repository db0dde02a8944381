/*
 * Switches the form to service-password mode. LoginClickListener then calls the service password
 * check, because randomCodeView is no longer selected.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

/**
 * 选择服务密码登录：隐藏获取随机密码按钮。
 * 
 * @see LoginActivity
 */
final class ServicePasswordModeClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ServicePasswordModeClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.passwordView.setSelected(true);
		activity.randomCodeView.setSelected(false);
		activity.checkButton.setVisibility(View.GONE);
		// Clearing the field drops a random code typed earlier.
		activity.passwordEdit.setText("");
		activity.passwordEdit.setHint("请输入服务密码");
	}
}
