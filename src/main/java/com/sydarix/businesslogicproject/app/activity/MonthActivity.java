package com.sydarix.businesslogicproject.app.activity;

import android.database.Cursor;

import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.util.Map;

/**
 * 月流量详情: the traffic of past months as the operator billed it (table flow_history, filled by
 * DataSyncUtil.syncPackageHistory), the newest month first.
 */
public class MonthActivity extends FlowHistoryActivity {

	@Override
	String title() {
		return "月流量详情";
	}

	@Override
	String table() {
		return TrafficDatabase.flowHistoryTable;
	}

	@Override
	String order() {
		return "month desc";
	}

	@Override
	void fill(Cursor c, Map<String, String> row) {
		String unit = c.getString(c.getColumnIndex("unit"));
		row.put("date", AppUtils.formatDate(c.getString(c.getColumnIndex("month")), "yyyyMM", "yyyy年MM月"));
		row.put("total", "已用" + c.getString(c.getColumnIndex("hasuse")) + unit);
		row.put("detail", "套餐:" + c.getString(c.getColumnIndex("alluse")) + unit + "  剩余:"
				+ c.getString(c.getColumnIndex("remainuse")) + unit);
	}
}
