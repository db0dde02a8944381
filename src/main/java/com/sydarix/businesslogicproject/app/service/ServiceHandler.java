package com.sydarix.businesslogicproject.app.service;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.app.view.FloatWindow;
import com.sydarix.util.AppUtils;

/**
 * Runs on the service's construction thread. MSG_CHECK_FLOW refreshes the balance on a background
 * thread and queues the next daily check, so one check is always pending.
 */
final class ServiceHandler extends Handler {
	final HzydService service;

	ServiceHandler(final HzydService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case HzydService.UPDATE_FLOAT_SHOW:
			FloatWindow.show(service.getApplicationContext());

			break;
		case HzydService.UPDATE_FLOAT_HIDDEN:
			FloatWindow.hide(service.getApplicationContext());
			break;
		case HzydService.MSG_CHECK_FLOW:
			AppUtils.execute(new BalanceRefreshTask(service));
			service.scheduleDailyCheck();
			break;
		}
	}
}
