package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 月流量详情: the traffic of past months as the operator billed it (table flow_history, filled by
 * DataSyncUtil.syncPackageHistory), the newest month first.
 */
public class MonthActivity extends Activity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_history);
		((TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar)).setTitle("月流量详情");
		listView = (ListView) findViewById(R.id.listView);
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Cursor c = TrafficDatabase.getInstance(this).query(TrafficDatabase.flowHistoryTable, null,
				null, null, null, null, "month desc");
		try {
			while (c.moveToNext()) {
				String unit = c.getString(c.getColumnIndex("unit"));
				Map<String, String> row = new HashMap<String, String>();
				row.put("date", AppUtils.formatDate(c.getString(c.getColumnIndex("month")), "yyyyMM", "yyyy年MM月"));
				row.put("total", "已用" + c.getString(c.getColumnIndex("hasuse")) + unit);
				row.put("detail", "套餐:" + c.getString(c.getColumnIndex("alluse")) + unit + "  剩余:"
						+ c.getString(c.getColumnIndex("remainuse")) + unit);
				rows.add(row);
			}
		} finally {
			c.close();
		}
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.flow_history_item,
				new String[] { "date", "total", "detail" }, new int[] { R.id.txtDate, R.id.txtTotal, R.id.txtDetail }));
		findViewById(R.id.reminder).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MonthActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MonthActivity");
		MobclickAgent.onPause(this);
	}
}
