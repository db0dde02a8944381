/*
 * Walks the parser's events and, for each site start tag, copies every attribute name and value
 * into one row of webSiteTable. Errors reach the caller after the parser is closed.
 */
package com.sydarix.businesslogicproject.logic;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sydarix.businesslogicproject.R;
import com.sydarix.storetraffic.database.TrafficDatabase;

import org.xmlpull.v1.XmlPullParser;

/**
 * 首次使用时导入默认网址（res/xml/default_sites.xml，每个 site 的属性即 web_site 表的列）。
 */
public final class SiteDataInitializer {
	private SiteDataInitializer() {
	}

	public static void initialize(Context context) throws Exception {
		XmlResourceParser parser = context.getResources().getXml(R.xml.default_sites);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "site".equals(parser.getName())) {
					ContentValues values = new ContentValues();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						// Attribute names are used unchanged as column names.
						values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					// Nothing here checks for existing rows, so each call adds the sites again.
					TrafficDatabase.getInstance(context).insert(TrafficDatabase.webSiteTable, null, values);
				}
			}
		} finally {
			parser.close();
		}
	}
}
