/*
 * Runs on a background thread and seeds the default website entries once. When the
 * web_site_default flag is 0, it looks for website rows with a non-zero parent_id. If there are
 * none, SiteDataInitializer fills the table, the first 25 rows in type order become NaviItem
 * reminders, the flag is set to 1, the current version name is stored, and the reminders are given
 * sort positions.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.bean.NaviItem;
import com.sydarix.businesslogicproject.dao.ReminderStore;
import com.sydarix.businesslogicproject.logic.SiteDataInitializer;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

/**
 * 加载页面所需的数据。
 * 
 * @see GuidePageActivity
 */
final class PageDataLoader implements Runnable {

	final GuidePageActivity guidePage;

	PageDataLoader(GuidePageActivity page) {
		this.guidePage = page;
	}

	@Override
	public final void run() {
		Cursor webCursor = null;
		Cursor cursor = null;
		Context context = this.guidePage.getApplicationContext();
		int webSiteDefault = PropertyStore.getInt(context, "property_name",
				"web_site_default", 0);
		// 尚未导入默认网址时导入
		if (webSiteDefault == 0) {
			try {
				webCursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.webSiteTable,
						new String[]{"title", "image", "url"}, "parent_id!=0", null, null,
						null, "type");
				// Existing child rows mean the data is already there; returning here leaves the
				// flag at 0, so the check repeats on the next run, and finally still closes the
				// cursor.
				if (webCursor.getCount() > 0) {
					return;
				}
				// 首次使用数据初始化
				SiteDataInitializer.initialize(context);
				// 重新查询
				cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.webSiteTable,
						new String[]{"title", "image", "url"}, "parent_id!=0", null, null,
						null, "type");
				int i = 0;
				while (cursor.moveToNext()) {
					// Incrementing before the comparison admits rows 1 to 25 and breaks on the
					// 26th, so 40 rows give 25 reminders.
					if (++i <= 25) {
						NaviItem naviItem = new NaviItem();
						naviItem.setTitle(cursor.getString(0));
						naviItem.setImage(cursor.getString(1));
						naviItem.setUrl(cursor.getString(2));
						ReminderStore.getInstance(context).insertReminder(naviItem);
					} else {
						// 只加载25条
						break;
					}
				}
				// Written only after all inserts succeed; an exception skips it, is printed, and
				// leaves the flag at 0 so a later run tries again.
				PropertyStore.putInt(context, "property_name",
						"web_site_default", 1);
				PropertyStore.putString(context, "net_config",
						"version_name", AppUtils.getVersionName(context));
				ReminderStore.getInstance(context).assignSortPositions();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Both cursors are closed here on every path, including the early return.
				if (webCursor != null) {
					webCursor.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
