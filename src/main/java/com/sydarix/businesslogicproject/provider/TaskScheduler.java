/*
 * Gives one shared scheduler, a TaskSchedulerImpl built from the first context passed to
 * getInstance. Later contexts are ignored, and subclasses implement schedule and cancel of the
 * service start.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

public abstract class TaskScheduler {

	protected Context context;
	private static TaskScheduler sInstance;
	
	protected TaskScheduler(Context ctx) {
		this.context = ctx;
	}
	
	public static TaskScheduler getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new TaskSchedulerImpl(ctx);
		}
		return sInstance;
	}
	
	/**
	 * schedule service
	 */
	public abstract void schedule();

	/**
	 * cancel the scheduled service start
	 */
	public abstract void cancel();
}
