/*
 * Tries the automatic login in the background and records in goToLogin whether the login screen is
 * still needed. It then schedules the next screen after splashDelay.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.common.AccountManager;

/**
 * 自动登录：以上次登录的手机号码（没有时由服务器按本机IMSI查找）登录，成功则直接进入拨流量页面。
 * 
 * @see WelcomeActivity#showLoggingIn()
 */
final class WelcomeCheckRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeCheckRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Context context = activity.getApplicationContext();
		String phone = AccountManager.getInstance(context).getPhoneNumber();
		UserService service = UserService.getInstance(context);
		try {
			// A null stored number is sent as an empty string.
			UserInfo user = service.queryUserInfo(phone == null ? "" : phone);
			// No user, or a user with an empty number, still leads to the login screen.
			activity.goToLogin = user == null || TextUtils.isEmpty(user.getUserTel());
		} catch (Exception e) {
			// 自动登录失败：丢弃旧的会话，转向登录界面
			service.clearSession(phone);
			activity.goToLogin = true;
		}
		// Runs on every outcome, so navigation follows both success and failure.
		activity.postNavigate(activity.splashDelay);
	}
}
