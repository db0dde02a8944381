/*
 * Taps on the sign-in view start sign-in through the owning activity while the view is enabled;
 * otherwise a short centred toast is shown.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 签到按钮：可用时开始签到，否则提示今天已签到。
 */
final class SignClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	SignClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.isEnabled()) {
			activity.startSignIn();
		} else {
			Toast toast = Toast.makeText(activity.activityContext, "今天已经签到过，请明天继续关注！", Toast.LENGTH_SHORT);
			// Zero x and y offsets keep the toast exactly at screen centre.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
