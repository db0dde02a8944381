package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.FlowUsedReportAdapter;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 流量使用报告: every app's mobile traffic this month, the biggest first; a row opens
 * FlowReportPopupWindow with what can be done about the app.
 */
public class TrafficUsedReportActivity extends Activity {

	ListView listView;
	TextView reminderText;
	final Handler handler = new ReportHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowusedreport);
		listView = (ListView) findViewById(R.id.listView);
		reminderText = (TextView) findViewById(R.id.reminder);
		AppUtils.runTask(new ReportLoadTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrafficUsedReportActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficUsedReportActivity");
		MobclickAgent.onPause(this);
	}

	void showRecords(ArrayList<AppTrafficRecord> records) {
		// FlowUsedReportAdapter scales the bars to the first record, so it needs one
		if (records.isEmpty()) {
			reminderText.setVisibility(View.VISIBLE);
			return;
		}
		reminderText.setVisibility(View.GONE);
		listView.setAdapter(new FlowUsedReportAdapter(this, records));
	}
}
