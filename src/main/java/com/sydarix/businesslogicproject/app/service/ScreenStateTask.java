package com.sydarix.businesslogicproject.app.service;

import android.content.Intent;
import android.util.Log;

import com.sydarix.businesslogicproject.helper.NoticeHelper;
import com.sydarix.businesslogicproject.bean.StatusInfo;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.provider.FlowDisplayHelper;
import com.sydarix.storetraffic.manager.SessionMonitor;
import com.sydarix.storetraffic.manager.TrafficManager;
import com.sydarix.storetraffic.manager.TrafficReader;
import com.sydarix.storetraffic.bean.TrafficSnapshot;
import com.sydarix.storetraffic.collector.TrafficCollector;

/**
 * 锁屏、解屏时切换流量监测状态
 */
final class ScreenStateTask implements Runnable {
	final ScreenReceiver receiver;
	private final Intent intent;

	ScreenStateTask(final ScreenReceiver receiver, final Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			// Only the first screen-off broadcast acts. A repeat would store the reduced rate 10
			// as savedSampleRate, and screen on would then restore 10 instead of the earlier
			// snapshot.
			if (!receiver.service.screenOff) {
				receiver.service.savedSampleRate = TrafficManager.getInstance(
						receiver.service.getApplicationContext())
						.getSampleRate();
				// Lowers the sample rate to 10 while the screen is off; the earlier value is kept
				// in savedSampleRate.
				TrafficManager.getInstance(
						receiver.service.getApplicationContext())
						.setSampleRate(10);

				receiver.service.screenOff = true;
				TrafficCollector.getInstance(
						receiver.service.getApplicationContext()).pause();
				SessionMonitor.getInstance(
						receiver.service.getApplicationContext()).stop();
				Log.e("锁屏提醒", "锁屏。");
			}
		} else if (Intent.ACTION_SCREEN_ON
				.equals(intent.getAction())) {
			Log.e("锁屏提醒", "解屏。");
			// There is no screenOff check here, so a screen on with no prior screen off applies
			// savedSampleRate's initial normal rate 1. Monitoring resumes before the snapshot is
			// read for the lock notice.
			TrafficManager
					.getInstance(receiver.service.getApplicationContext())
					.setSampleRate(receiver.service.savedSampleRate);
			receiver.service.screenOff = false;
			SessionMonitor.getInstance(
					receiver.service.getApplicationContext()).start();
			TrafficSnapshot snapshot = TrafficReader.getInstance(
					receiver.service.getApplicationContext()).read();
			StatusInfo noticeInfo = FlowDisplayHelper.getInstance(
					receiver.service.getApplicationContext())
					.getLockedNotice(snapshot);
			if (noticeInfo != null) {
				int iconId = ConfigProvider.getInstance(
						receiver.service.getApplicationContext()).getDrawableId(
						ConfigKey.APP_ICON_NO);
				// Fixed notice id 4101, so a later lock notice replaces the earlier one.
				NoticeHelper.showLockNotice(receiver.service
						.getApplicationContext(), iconId,
						4101, noticeInfo.getContent(),
						noticeInfo.getDetail(), noticeInfo.getContent(),
						receiver.service.getPackageName()
								+ ".TrafficLockedActivity", snapshot);
			}
		}
	}
}
