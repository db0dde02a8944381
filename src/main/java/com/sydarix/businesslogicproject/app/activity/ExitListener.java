package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.FloatWindow;
import com.sydarix.businesslogicproject.provider.TaskScheduler;

/**
 * "确认退出客户端": stops the service, its scheduled restart and the floating window, and sends the
 * home screen the exit action, on which it finishes.
 */
final class ExitListener implements View.OnClickListener {
	final TrafficSettingActivity activity;

	ExitListener(TrafficSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopService(new Intent(activity, HzydService.class));
		TaskScheduler.getInstance(activity.getApplicationContext()).cancel();
		FloatWindow.remove(activity.getApplicationContext());
		Intent intent = new Intent(activity.getPackageName() + ".exit");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
