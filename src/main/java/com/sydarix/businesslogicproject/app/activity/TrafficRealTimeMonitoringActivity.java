package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.TrafficMonitorAdapter;
import com.sydarix.businesslogicproject.bean.TrafficRecord;
import com.sydarix.businesslogicproject.provider.AppTrafficStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 实时监控: the apps that sent or received traffic since the last sample, sampled about once a
 * second while the screen is shown. One collector serves the whole visit, since its first two
 * samples only take the baseline.
 */
public class TrafficRealTimeMonitoringActivity extends Activity {

	AppTrafficStore trafficStore;
	TrafficMonitorAdapter adapter;
	ListView listView;
	TextView reminderText;
	/** True between onResume and onPause: MonitorHandler only polls again while it is. */
	boolean shown;
	final Handler handler = new MonitorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_real_time_monitoring);
		listView = (ListView) findViewById(R.id.listView);
		reminderText = (TextView) findViewById(R.id.reminder);
		trafficStore = AppTrafficStore.getInstance(getApplicationContext());
		adapter = new TrafficMonitorAdapter(this, new ArrayList<TrafficRecord>());
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		shown = true;
		handler.sendEmptyMessage(MonitorHandler.MSG_POLL);
		MobclickAgent.onPageStart("TrafficRealTimeMonitoringActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		shown = false;
		handler.removeMessages(MonitorHandler.MSG_POLL);
		MobclickAgent.onPageEnd("TrafficRealTimeMonitoringActivity");
		MobclickAgent.onPause(this);
	}

	void showRecords(ArrayList<TrafficRecord> records) {
		adapter.setItems(records);
		adapter.notifyDataSetChanged();
		reminderText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
