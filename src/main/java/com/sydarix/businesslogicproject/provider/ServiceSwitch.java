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
	 * reload the packages, and while the service is on, cut mobile data once the traffic is used up
	 */
	public abstract void refreshAndCutOff();
	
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
