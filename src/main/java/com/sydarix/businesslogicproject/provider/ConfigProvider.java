/*
 * Hands out one shared configuration provider. It is built as DefaultConfig from the first context
 * passed in, and its abstract getters return config strings, drawable ids and the idle-period
 * window. Each getInstance call also replaces the static sStorage with the AppStorage for the
 * given context, which the subclass reads its config from.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

public abstract class ConfigProvider {

	protected Context context;
	private static ConfigProvider sInstance;
	protected static com.sydarix.businesslogicproject.dao.AppStorage sStorage;
	
	protected ConfigProvider(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * 获取配置提供者类
	 */
	public static synchronized ConfigProvider getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new DefaultConfig(ctx);
		}
		sStorage = com.sydarix.businesslogicproject.dao.AppStorage.getInstance(ctx);
		return sInstance;
	}
	
	/**
	 * 获取配置值
	 * @param key
	 */
	public abstract String getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey key);
	
	/**
	 * 获取配置值, 并转换为图片资源
	 * @param key
	 */
	public abstract int getDrawableId(com.sydarix.businesslogicproject.bean.ConfigKey key);
	
	/**
	 * 是否处在闲时段
	 */
	public abstract boolean isIdleTime();
	
	/**
	 * 获取闲时段开始时间
	 */
	public abstract String getIdleStartTime();
	
	/**
	 * 获取闲时段结束时间
	 */
	public abstract String getIdleEndTime();
}
