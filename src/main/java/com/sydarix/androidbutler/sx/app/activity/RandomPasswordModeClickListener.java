/*
 * Switches the form to random-password mode. LoginClickListener reads this mode from
 * randomCodeView's selected state.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

/**
 * 选择随机密码登录：显示获取随机密码按钮。
 * 
 * @see LoginActivity
 */
final class RandomPasswordModeClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RandomPasswordModeClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.randomCodeView.setSelected(true);
		activity.passwordView.setSelected(false);
		activity.checkButton.setVisibility(View.VISIBLE);
		// Clearing the field keeps a service password typed earlier from being sent as a random
		// code.
		activity.passwordEdit.setText("");
		activity.passwordEdit.setHint("请输入随机密码");
	}
}
