/*
 * Receives the result that LoginRunnable posts and acts on it on the main thread, either opening
 * the traffic screen or showing the server's or the network error text.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.sydarix.businesslogicproject.app.service.HzydService;

/**
 * 登录结果：成功（what 1）进入拨流量页面，失败（what 0）提示 obj 中的信息。
 * 
 * @see LoginRunnable
 */
final class LoginMessageHandler extends Handler {
	static final int FAILED = 0, SUCCEEDED = 1;
	final LoginActivity activity;

	LoginMessageHandler(LoginActivity activity) {
		// Bound to the main looper so that views can be touched, even though the message is sent
		// from a background thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Re-enabled on every outcome, undoing the disable done in LoginClickListener.
		activity.loginButton.setEnabled(true);
		if (msg.what == SUCCEEDED) {
			HzydService.sLoggedIn = true;
			activity.launchActivity(new Intent(activity.getPackageName() + ".DialTrafficActivity"));
		} else {
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	}
}
