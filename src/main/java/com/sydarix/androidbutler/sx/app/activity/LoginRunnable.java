/*
 * Runs the password check off the main thread and ends by sending one message to the activity's
 * handler, which LoginMessageHandler turns into navigation or a toast.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.os.Message;

import org.json.JSONObject;

/**
 * 后台校验随机密码或服务密码并登录，结果交给 LoginMessageHandler。
 * 
 * @see LoginClickListener
 */
final class LoginRunnable implements Runnable {
	final LoginActivity activity;
	final String phone, code;
	final boolean randomMode;

	LoginRunnable(LoginActivity activity, String phone, String code, boolean randomMode) {
		this.activity = activity;
		this.phone = phone;
		this.code = code;
		this.randomMode = randomMode;
	}

	@Override
	public final void run() {
		Context context = activity.getApplicationContext();
		// Starts as FAILED, so only the path that reaches the SUCCEEDED assignment reports
		// success. If queryUserInfo throws after a code of "1", the message stays FAILED and
		// carries the network text.
		Message msg = activity.handler.obtainMessage(LoginMessageHandler.FAILED);
		try {
			UserService service = UserService.getInstance(context);
			JSONObject reply = randomMode ? service.checkRandomCode(phone, code) : service.checkServicePassword(phone, code);
			// A missing code field reads as "" and counts as a failure, with the reply's message
			// shown.
			if ("1".equals(reply.optString("code"))) {
				service.queryUserInfo(phone);
				msg.what = LoginMessageHandler.SUCCEEDED;
			} else {
				msg.obj = reply.optString("message");
			}
		} catch (Exception e) {
			msg.obj = "登陆失败，请检查网络后重试";
		}
		activity.handler.sendMessage(msg);
	}
}
