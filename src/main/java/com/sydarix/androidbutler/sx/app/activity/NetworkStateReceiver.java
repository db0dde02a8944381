/*
 * Waits for a WIFI or mobile connection on the welcome screen. It then removes itself, hides the
 * network icons and resumes the SIM check.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import com.sydarix.androidbutler.sx.R;

/**
 * 等待网络连接：WIFI或移动网络连上后隐藏网络设置图标，继续检查SIM卡并登录。
 * 
 * @see WelcomeActivity
 */
final class NetworkStateReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	NetworkStateReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		NetworkInfo info = activity.connectivityManager.getActiveNetworkInfo();
		// An absent or disconnected network is ignored and the receiver stays registered.
		if (info == null || !info.isConnected()) {
			return;
		}
		String type = info.getTypeName();
		if (activity.WIFI_TYPE.equalsIgnoreCase(type) || activity.MOBILE_TYPE.equalsIgnoreCase(type)) {
			// 只继续一次；onStop 中的注销失败会被忽略
			activity.unregisterReceiver(this);
			activity.findViewById(R.id.netLin).setVisibility(View.GONE);
			activity.checkSimCards(activity.getApplicationContext());
		}
	}
}
