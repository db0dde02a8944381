package com.sydarix.businesslogicproject.provider;

import android.content.Context;

public abstract class ServiceSwitch {

	protected Context context;
	protected static ServiceSwitch sInstance;
	
	protected ServiceSwitch(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * get service switcher
	 * @param ctx
	 */
	public static ServiceSwitch getInstance(Context ctx) {
		// Created on the first call only. Later contexts are ignored and the instance is never
		// replaced.
		if (sInstance == null) {
			sInstance = new ServiceSwitchImpl(ctx);
		}
		return sInstance;
	}
	
	/**
	 * toggle service on or off
	 */
	public abstract void toggle();
	
	/**
	 * set service on or off
	 * @param on
	 */
	public abstract void setEnabled(boolean on);
	
	/**
	 * service is on, return true
	 */
	public abstract boolean isEnabled();
}
