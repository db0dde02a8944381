package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;

import java.util.ArrayList;

public abstract class TrafficRecordStore {

	protected Context context;
	private static TrafficRecordStore sInstance;
	protected static com.sydarix.businesslogicproject.dao.TrafficLogStore sStorage;
	
	protected TrafficRecordStore(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * get instance
	 * @param ctx
	 */
	public static TrafficRecordStore getInstance(Context ctx) {
		// The instance is created once with the first context. The storage handle is re-fetched on
		// each call, so the static sStorage follows the latest context passed.
		if (sInstance == null) {
			sInstance = new TrafficRecordProvider(ctx);
		}
		sStorage = com.sydarix.businesslogicproject.dao.TrafficLogStore.getInstance(ctx);
		return sInstance;
	}
	
	/**
	 * 根据类型获取记录
	 * @param type
	 */
	public abstract ArrayList<AppTraffic> getRecordsByType(int type);
	
	/**
	 * 根据类型和日期查询
	 * @param type
	 * @param date
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficDailyReport> getRecordsByTypeAndKey(int type, String date);
	
	/**
	 * 查询时间段的流量信息
	 * @param beginTime 起始时间
	 * @param endTime 结束时间
	 * @param isFlow 是否流量(若false即 为wifi)
	 */
	public abstract ArrayList<AppTrafficRecord> getRecordsByRange(String beginTime, String endTime, boolean isFlow);
	
	/**
	 * 查询近期记录
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport> getRecentRecords();
	
	/**
	 * 查询所有记录
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport> getAllRecords();
	
	/**
	 * 根据关键字查询是否有记录
	 * @param key
	 */
	public abstract boolean hasRecord(String key);
	
	/**
	 * 根据关键字查询记录时间
	 * @param key
	 */
	public abstract long getRecordTime(String key);
	
	/**
	 * 保存
	 * @param key
	 */
	public abstract void saveRecord(String key);
	
	/**
	 * 删除
	 * @param key
	 */
	public abstract void deleteRecord(String key);
}
