package com.sydarix.businesslogicproject.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.util.AppUtils;

/**
 * 屏幕亮灭广播：交给后台线程处理
 * 
 * @see ScreenStateTask
 */
final class ScreenReceiver extends BroadcastReceiver {
	final HzydService service;

	ScreenReceiver(final HzydService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The task reads and books traffic, so it runs off the main thread.
		AppUtils.execute(new ScreenStateTask(this, intent));
	}
}
