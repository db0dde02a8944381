/*
 * Once checkPhone passes, starts the resend countdown, makes sure one SMS observer is watching,
 * and sends the request in the background.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.net.Uri;
import android.view.View;

import com.sydarix.util.AppUtils;

/**
 * 获取随机密码：服务器以短信发送随机密码，30秒内不能重新获取；收到短信时自动填入密码框。
 * 
 * @see LoginActivity
 */
final class RandomCodeClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RandomCodeClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String phone = activity.phoneEdit.getText().toString().trim();
		if (!activity.checkPhone(phone)) {
			return;
		}
		// 30000 ms in 1000 ms steps gives the 30-second wait before another request.
		activity.new CodeCountDownTimer(30000L, 1000L).start();
		if (activity.smsObserver == null) {
			activity.smsObserver = activity.new SmsObserver(activity.handler);
			activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
					activity.smsObserver);
		}
		AppUtils.runInBackground(new RandomCodeRunnable(activity, phone));
	}
}
