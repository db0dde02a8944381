/*
 * Sets one wake-up alarm that starts the background service with interface_update set, INTERVAL
 * after the current time; cancel removes it.
 */
package com.sydarix.businesslogicproject.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 定时重启后台服务, 以便按时同步数据
 */
public final class TaskSchedulerImpl extends TaskScheduler {
	/** The background sync runs at most once every 4 hours. */
	private static final long INTERVAL = 4 * 60 * 60 * 1000L;

	protected TaskSchedulerImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void schedule() {
		// set is one-shot, so the service runs once per schedule call; an equal PendingIntent
		// replaces any alarm still pending.
		alarm().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, operation());
	}

	@Override
	public void cancel() {
		alarm().cancel(operation());
	}

	private PendingIntent operation() {
		Intent intent = new Intent();
		intent.setClassName(context, "com.sydarix.businesslogicproject.app.service.HzydService");
		intent.putExtra("interface_update", true);
		// Request code 0 and the same intent give an equal PendingIntent each call, which lets
		// cancel find the one schedule set.
		return PendingIntent.getService(context, 0, intent, 0);
	}

	private AlarmManager alarm() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
