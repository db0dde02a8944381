package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;

/**
 * 锁屏流量提醒: the mobile traffic used while the screen was locked and the locked period, as the
 * lock notice hands them on (traffic in bytes, start_time and end_time in ms); 我知道啦 closes it.
 */
public class TrafficLockedActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_locked);
		Intent intent = getIntent();
		long start = intent.getLongExtra("start_time", 0);
		long end = intent.getLongExtra("end_time", 0);
		((TextView) findViewById(R.id.locked_traffic)).setText("锁屏期间消耗流量"
				+ TrafficDataProvider.getInstance(getApplicationContext()).formatSize(
						intent.getLongExtra("traffic", 0) / 1024.0 / 1024.0));
		((TextView) findViewById(R.id.locked_period)).setText("锁屏时段 " + DateFormat.format("HH:mm", start)
				+ " - " + DateFormat.format("HH:mm", end) + ", 共" + (end - start) / 60000 + "分钟");
		findViewById(R.id.locked_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
