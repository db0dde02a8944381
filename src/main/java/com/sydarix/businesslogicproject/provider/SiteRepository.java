/*
 * Reads and writes rows of the search-bar table through the shared TrafficDatabase. getSites maps
 * every row onto a Site, and each update method sets one column on the row whose id matches, so
 * the two updates change what getSites returns and in which order.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.bean.Site;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;

/**
 * 搜索栏站点(表 search_bar)
 */
public final class SiteRepository {

	private SiteRepository() {
	}

	/**
	 * The search-bar sites in their sequence order.
	 */
	public static ArrayList<Site> getSites(Context context) {
		ArrayList<Site> sites = new ArrayList<Site>();
		Cursor cursor = null;
		try {
			// All columns, sorted by the sequence column ascending; updateSequence changes this
			// order.
			cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.searchBarTable, null,
					null, null, null, null, "sequence");
			// The cursor is closed in finally, so it is released even when a column read throws.
			while (cursor.moveToNext()) {
				Site site = new Site();
				site.id = cursor.getInt(cursor.getColumnIndex("id"));
				site.name = cursor.getString(cursor.getColumnIndex("searchname"));
				site.url = cursor.getString(cursor.getColumnIndex("searchurl"));
				site.tabIndex = cursor.getInt(cursor.getColumnIndex("type"));
				site.logoUrl = cursor.getString(cursor.getColumnIndex("acoloricon"));
				site.iconUrl = cursor.getString(cursor.getColumnIndex("multicolour"));
				site.setState(cursor.getInt(cursor.getColumnIndex("viewstate")));
				sites.add(site);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sites;
	}

	/**
	 * 保存站点的显示状态
	 */
	public static void updateState(Context context, int state, int id) {
		ContentValues cv = new ContentValues();
		cv.put("viewstate", state);
		// The id is bound as a query argument; an id with no row changes nothing and raises no
		// error.
		TrafficDatabase.getInstance(context).update(TrafficDatabase.searchBarTable, cv, "id=?",
				new String[]{String.valueOf(id)});
	}

	/** Stores the site's place in the search bar. */
	public static void updateSequence(Context context, int sequence, int id) {
		ContentValues cv = new ContentValues();
		// Only the sequence column changes; other sites keep theirs, so two sites can end up
		// sharing one place.
		cv.put("sequence", sequence);
		TrafficDatabase.getInstance(context).update(TrafficDatabase.searchBarTable, cv, "id=?",
				new String[]{String.valueOf(id)});
	}
}
