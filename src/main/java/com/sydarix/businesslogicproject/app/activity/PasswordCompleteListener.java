package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.LocusPassWordView;

/**
 * A pattern drawn on SetPasswordActivity: kept as the new password in new-password mode; in entry
 * mode checked against the saved one, and when it matches a new one may be drawn.
 */
final class PasswordCompleteListener implements LocusPassWordView.OnCompleteListener {
	final SetPasswordActivity activity;

	PasswordCompleteListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String password) {
		if (activity.isNewPassword) {
			activity.password = password;
			activity.showToast("点击保存设置该密码");
		} else if (activity.passwordView.verifyPassword(password)) {
			activity.isNewPassword = true;
			activity.passwordView.clearPassword();
			activity.showToast("密码正确，请绘制新密码");
		} else {
			activity.passwordView.clearPassword();
			activity.showToast("密码错误，请重新输入");
		}
	}
}
