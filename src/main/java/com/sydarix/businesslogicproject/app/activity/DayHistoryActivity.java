/*
 * Supplies FlowHistoryActivity with the title, the table, the sort order and the per-row
 * formatting for the daily traffic bills.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.database.Cursor;

import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.util.Map;

/**
 * 日流量详情: the operator's daily bills (table flow_day_history, filled by
 * DataSyncUtil.syncDayFlow), the newest day first; amounts are in MB.
 */
public class DayHistoryActivity extends FlowHistoryActivity {

	@Override
	String title() {
		return "日流量详情";
	}

	@Override
	String table() {
		return TrafficDatabase.flowDayHistoryTable;
	}

	@Override
	String order() {
		// Because billday values are in yyyyMMdd form, descending order puts the latest day first.
		return "billday desc";
	}

	@Override
	void fill(Cursor c, Map<String, String> row) {
		// Turns the yyyyMMdd billday into yyyy-MM-dd for display; the amount columns are shown as
		// stored, with MB appended.
		row.put("date", AppUtils.formatDate(c.getString(c.getColumnIndex("billday")), "yyyyMMdd", "yyyy-MM-dd"));
		row.put("total", c.getString(c.getColumnIndex("totalres")) + "MB");
		row.put("detail", "闲时:" + c.getString(c.getColumnIndex("idleres")) + "MB  忙时:"
				+ c.getString(c.getColumnIndex("busyres")) + "MB  计费:"
				+ c.getString(c.getColumnIndex("billres")) + "MB");
	}
}
