/*
 * Asks the server, off the main thread, to text a random password to the number. Its result is
 * ignored, because the code arrives by SMS.
 */
package com.sydarix.androidbutler.sx.app.activity;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * 后台向服务器请求把随机密码发到该号码。
 * 
 * @see RandomCodeClickListener
 */
final class RandomCodeRunnable implements Runnable {
	final LoginActivity activity;
	final String phone;

	RandomCodeRunnable(LoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		DataSyncUtil.sendRandomCode(phone, activity.getApplicationContext());
	}
}
