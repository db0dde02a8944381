package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.TrafficInfo;

import java.util.ArrayList;

/**
 * TrafficPackageDetailActivity1's messages: 1 = pull refresh (fetch from the server, then
 * reload), 2 = the loaded packages (arg1 1 when they end a refresh).
 */
final class UpdateHandler extends Handler {
	final TrafficPackageDetailActivity1 activity;

	UpdateHandler(TrafficPackageDetailActivity1 activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			new Thread(new PackageLoadTask(activity, true)).start();
		} else if (message.what == 2) {
			activity.showPackages((ArrayList<TrafficInfo>) message.obj);
			if (message.arg1 == 1) {
				activity.refreshableView.finishRefresh();
				activity.showLastUpdateTime();
			}
		}
	}
}
