package com.sydarix.storetraffic.manager;

import android.content.ContentValues;
import android.content.Context;

import com.sydarix.storetraffic.bean.NotificationItem;
import com.sydarix.storetraffic.database.TrafficDatabase;

/**
 * 消息中心: 消息存入表 messagecenter
 */
public final class NotificationCenter {
	private static NotificationCenter sInstance;
	private final Context context;

	private NotificationCenter(Context context) {
		this.context = context;
	}

	public static synchronized NotificationCenter getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationCenter(context);
		}
		return sInstance;
	}

	/**
	 * 保存一条消息
	 */
	public void add(NotificationItem item) {
		ContentValues cv = new ContentValues();
		cv.put("type", item.getType() == null ? 0 : item.getType().ordinal());
		cv.put("title", item.getTitle());
		cv.put("message", item.getContent() == null ? null : item.getContent().toString());
		cv.put("pushtime", item.getTime());
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.messageCenterTable, null, cv);
	}
}
