package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * The popup's "get code" button: asks the server for an SMS code to the phone off the UI thread
 * and locks the button for the 30 s countdown.
 */
final class SendCodeClickListener implements View.OnClickListener, Runnable {
	final OrderTrafficToCharge activity;
	private final String phone;

	SendCodeClickListener(OrderTrafficToCharge activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View view) {
		new Thread(this).start();
		activity.new SmsCountdown(30000, 1000).start();
	}

	@Override
	public void run() {
		DataSyncUtil.sendRandomCode(phone, activity.getApplicationContext());
	}
}
