/*
 * Stores messages as rows of the message-center table through the shared TrafficDatabase and reads
 * them back newest first. add writes the type as its enum ordinal. getAll reads only title,
 * message and pushtime, so the items it returns carry no type.
 */
package com.sydarix.storetraffic.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.storetraffic.bean.NotificationItem;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;
import java.util.List;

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
		// A null type is stored as 0, the same value as the enum's first constant, so the two
		// cannot be told apart later.
		cv.put("type", item.getType() == null ? 0 : item.getType().ordinal());
		cv.put("title", item.getTitle());
		cv.put("message", item.getContent());
		cv.put("pushtime", item.getTime());
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.messageCenterTable, null, cv);
	}

	/**
	 * 全部消息, 最新的在前
	 */
	public List<NotificationItem> getAll() {
		List<NotificationItem> items = new ArrayList<NotificationItem>();
		Cursor cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.messageCenterTable,
				new String[] { "title", "message", "pushtime" }, null, null, null, null, "id desc");
		// Columns are read by index, so their order must match the projection above: 0 is title, 1
		// is message, 2 is pushtime.
		while (cursor.moveToNext()) {
			NotificationItem item = new NotificationItem();
			item.setTitle(cursor.getString(0));
			item.setContent(cursor.getString(1));
			item.setTime(cursor.getString(2));
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
