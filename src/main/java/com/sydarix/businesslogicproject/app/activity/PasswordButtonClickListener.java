package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.R;

/**
 * Save and reset of SetPasswordActivity: save stores the new pattern and closes the screen, reset
 * clears the pad.
 */
final class PasswordButtonClickListener implements View.OnClickListener {
	final SetPasswordActivity activity;

	PasswordButtonClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvSave) {
			if (!activity.isNewPassword || activity.password == null) {
				activity.showToast("请先绘制新密码");
				return;
			}
			activity.passwordView.resetPassWord(activity.password);
			SetPasswordActivity.clearNewPassword(activity, false);
			activity.showToast("密码已保存");
			activity.finish();
		} else if (v.getId() == R.id.tvReset) {
			activity.password = null;
			activity.passwordView.clearPassword();
		}
	}
}
