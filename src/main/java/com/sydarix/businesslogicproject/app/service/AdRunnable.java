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
 * @see FlowCheckTask
 */
final class AdRunnable implements Runnable {
	final FlowCheckTask task;
	private final UpdateInfo ad;

	AdRunnable(final FlowCheckTask task, UpdateInfo ad) {
		this.task = task;
		this.ad = ad;
	}

	@Override
	public final void run() {
		HzydService outer = task.service;
		UpdateInfo ad = this.ad;
		// A forced update starts regardless of user settings. With auto update on and the popup
		// flag "1", startUpdate runs again, and the notice is shown only while the service is
		// alive.
		if ("1".equals(ad.getForceUpdate())) {
			UpdateManager.startUpdate(outer, ad);
		}
		if (UserSettings.isAutoUpdate(outer.getApplicationContext())) {
			if ("1".equals(ad.getPopupFlag())) {
				UpdateManager.startUpdate(outer, ad);
				HzydService.sVersionUpdateShown = true;

				if (!HzydService.sDestroyed) {
					int iconId = ConfigProvider.getInstance(
							outer.getApplicationContext()).getDrawableId(
							ConfigKey.APP_ICON_NO);
					NoticeHelper.showUpdateNotice(
							outer,
							outer.getPackageName() + ".DialTrafficActivity",
							iconId, ad.getVersionName(), "上网管家版本更新",
							ad.getVersionName(), ad);
				}
			}
		}
	}
}
