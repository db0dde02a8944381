/*
 * Timer task that checks for an update off the main thread. When an UpdateInfo comes back, it
 * hands it to UpdateResultRunnable on the service's handler. Exceptions are swallowed, because an
 * uncaught one would end the Timer's thread and every later daily check.
 */
package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.helper.UpdateChecker;
import com.sydarix.businesslogicproject.bean.UpdateInfo;

import java.util.TimerTask;

/**
 * 版本检测定时任务
 */
final class UpdateCheckTask extends TimerTask {
	final HzydService service;

	UpdateCheckTask(final HzydService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			UpdateInfo info = UpdateChecker.checkUpdate(service
					.getApplicationContext(), service.handler);
			if (info != null) {
				service.handler.post(new UpdateResultRunnable(this, info));
			}
		} catch (Exception e) {

		}
	}
}
