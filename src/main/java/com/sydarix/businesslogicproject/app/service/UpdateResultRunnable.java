/*
 * Handles an update check result on the handler's thread. A force flag of "1" starts the update at
 * once. Separately, with auto update on and a popup flag of "1", it starts the update, sets
 * sVersionUpdateShown and posts an update notice unless a service has been destroyed.
 */
package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.helper.NoticeHelper;
import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.bean.ConfigKey;

/**
 * 版本检测后在主线程处理检测结果
 * 
 * @see UpdateCheckTask
 */
final class UpdateResultRunnable implements Runnable {
	final UpdateCheckTask task;
	private final UpdateInfo info;

	UpdateResultRunnable(final UpdateCheckTask task, UpdateInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public final void run() {
		HzydService service = task.service;
		if ("1".equals(info.getForceUpdate())) {
			UpdateManager.startUpdate(service, info);
		}
		// This check does not depend on the force flag. For example, force "0" with auto update on
		// and popup "1" gives one startUpdate and the notice.
		if (UserSettings.isAutoUpdate(service.getApplicationContext())) {
			if ("1".equals(info.getPopupFlag())) {
				UpdateManager.startUpdate(service, info);
				HzydService.sVersionUpdateShown = true;

				// sDestroyed is static, so it reflects the most recent lifecycle change of any
				// instance, not necessarily the service this task holds.
				if (!HzydService.sDestroyed) {
					int iconId = ConfigProvider.getInstance(
							service.getApplicationContext()).getDrawableId(
							ConfigKey.APP_ICON_NO);
					NoticeHelper.showUpdateNotice(
							service,
							service.getPackageName() + ".DialTrafficActivity",
							iconId, info.getVersionName(), "上网管家版本更新",
							info.getVersionName(), info);
				}
			}
		}
	}
}
