package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficRecord;
import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AppTrafficStore {

	protected static Context sContext;
	protected static AppTrafficStore sInstance;
	
	protected AppTrafficStore(Context ctx) {
		sContext = ctx;
	}
	
	/**
	 * new instance of AppTrafficStore<br/>
	 * <br/>
	 * a new instance is created on every call
	 * @param context app context
	 * @return new instance
	 */
	public static AppTrafficStore getInstance(Context context) {
		// Unlike the other providers, a new collector is built on every call. The constructor
		// overwrites the static sContext, so all instances share the most recent context.
		sInstance = new AppTrafficCollector(context);
		return sInstance;
	}
	
	/**
	 * snapshot of current application traffic<br/>
	 * <br/>
	 * <b>key:</b> Simple Application Information
	 * {@link com.sydarix.businesslogicproject.bean.AppTrafficKey}<br/>
	 * <b>value:</b> application traffic record {@link TrafficRecord}<br/>
	 * @return application traffic hash map
	 */
	public abstract HashMap<com.sydarix.businesslogicproject.bean.AppTrafficKey, TrafficRecord> getAppTrafficMap();//流量基础数据

	/**
	 * snapshot of current installed application
	 * @return application list {@link ApplicationInfo}
	 */
	public abstract ArrayList<ApplicationInfo> getInstalledApps();

}
