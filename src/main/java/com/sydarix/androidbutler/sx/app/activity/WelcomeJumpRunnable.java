/*
 * Navigates without checking the login result itself; navigateNext reads the goToLogin flag that
 * WelcomeCheckRunnable may have set.
 */
package com.sydarix.androidbutler.sx.app.activity;

/**
 * 登录超时（30秒）后跳转；登录尚未成功时 goToLogin 仍为 true，即转向登录界面。
 * 
 * @see WelcomeActivity#showLoggingIn()
 */
final class WelcomeJumpRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeJumpRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.navigateNext();
	}
}
