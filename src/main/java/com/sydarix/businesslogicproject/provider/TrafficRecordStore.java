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
	 * 根据uid和日期查询
	 * @param uid
	 * @param date
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficDailyReport> getRecordsByTypeAndKey(int uid, String date);
	
	/**
	 * 查询某月各应用的流量信息
	 * @param mode "gprs"为流量表, 其他为明细表
	 * @param date 所在月份的日期(yyyy-MM开头)
	 * @param all 是否全部(若false只取前10条)
	 */
	public abstract ArrayList<AppTrafficRecord> getRecordsByRange(String mode, String date, boolean all);
	
	/**
	 * 查询近期记录
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport> getRecentRecords();
	
	/**
	 * 查询所有记录
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport> getAllRecords();
	
	/**
	 * 根据日期查询是否有记录
	 * @param date
	 */
	public abstract boolean hasRecord(String date);
	
	/**
	 * 根据日期查询记录时间
	 * @param date
	 */
	public abstract long getRecordTime(String date);
	
	/**
	 * 保存
	 * @param packageName
	 */
	public abstract void saveRecord(String packageName);
	
	/**
	 * 删除
	 * @param packageName
	 */
	public abstract void deleteRecord(String packageName);
}
