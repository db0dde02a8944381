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
 * 日流量详情: the operator's daily bills (table flow_day_history, filled by
 * DataSyncUtil.syncDayFlow), the newest day first; amounts are in MB.
 */
public class DayHistoryActivity extends Activity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_history);
		((TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar)).setTitle("日流量详情");
		listView = (ListView) findViewById(R.id.listView);
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Cursor c = TrafficDatabase.getInstance(this).query(TrafficDatabase.flowDayHistoryTable, null,
				null, null, null, null, "billday desc");
		try {
			while (c.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("date", AppUtils.formatDate(c.getString(c.getColumnIndex("billday")), "yyyyMMdd", "yyyy-MM-dd"));
				row.put("total", c.getString(c.getColumnIndex("totalres")) + "MB");
				row.put("detail", "闲时:" + c.getString(c.getColumnIndex("idleres")) + "MB  忙时:"
						+ c.getString(c.getColumnIndex("busyres")) + "MB  计费:"
						+ c.getString(c.getColumnIndex("billres")) + "MB");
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
		MobclickAgent.onPageStart("DayHistoryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DayHistoryActivity");
		MobclickAgent.onPause(this);
	}
}
