/*
 * Lists per-app traffic for one network type, taken from the launching intent's "type" extra.
 * onCreate shows the progress layout, registers a receiver for the flowresport_action broadcast,
 * and hands LoadDataTask and a RankQueryTask to AppUtils.runTask. LoadDataTask fetches records
 * from TrafficRecordProvider and reports the outcome to the handler as one of three message codes.
 * The receiver is unregistered in onDestroy, and onStart shows a toast when FirewallUtils reports
 * no root.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.FirewallAppAdapter;
import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.provider.TrafficRecordProvider;
import com.sydarix.util.AppUtils;
import com.sydarix.util.FirewallUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficRankFirewallActivity extends Activity {

	public final int MSG_HAS_DATA = 0x2222;
	public final int MSG_EMPTY = 0x1111;
	public final int MSG_ERROR = 0x3333;

	public ArrayList<AppTraffic> firewallItems;
	/**
	 * 流量记录列表组件
	 */
	ListView listView;

	/**
	 * 流量记录适配器对象
	 */
	FirewallAppAdapter firewallAdapter;

	/**
	 * 等待界面
	 */
	LinearLayout progressLayout;
	/**
	 * 提示
	 */
	TextView reminderText;
	/**
	 * 流量类型,0,2G/3G,1,Wifi
	 */
	int rankType;

	Handler handler = new RankHandler(this);

	final class LoadDataTask implements Runnable {

		@Override
		public void run() {
			// The type is read inside the task, and 0 is used when the extra is absent.
			rankType = getIntent().getIntExtra("type", 0);

			firewallItems = TrafficRecordProvider.getInstance(
					getApplicationContext()).getRecordsByType(rankType);

			// Three outcomes: a non-empty list sends MSG_HAS_DATA, an empty list sends MSG_EMPTY,
			// and a null result sends MSG_ERROR.
			if (firewallItems != null && firewallItems.size() > 0) {
				AppUtils.sendMessage(handler, MSG_HAS_DATA);
			} else if (firewallItems != null && firewallItems.size() == 0) {
				AppUtils.sendMessage(handler, MSG_EMPTY);
			} else {
				AppUtils.sendMessage(handler, MSG_ERROR);
			}
		}

	}

	/**
	 * 流量刷新广播接收器
	 */
	private BroadcastReceiver flowReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.trafficrankfire_listview);

		reminderText = (TextView) findViewById(R.id.reminder);

		listView = (ListView) findViewById(R.id.listView);
		progressLayout = (LinearLayout) findViewById(R.id.linproBar);

		IntentFilter filter = new IntentFilter();
		filter.addAction("flowresport_action");
		flowReceiver = new FlowReceiver(this);
		registerReceiver(flowReceiver, filter);

		// The screen starts with the list hidden and the waiting layout shown.
		listView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);

		AppUtils.runTask(new LoadDataTask());

		AppUtils.runTask(new RankQueryTask(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, the only place this receiver is registered.
		unregisterReceiver(flowReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checked on every start, so the toast repeats each time the screen comes back.
		if (FirewallUtils.isRooted() == false) {
			Toast.makeText(this, "您的手机没有root，防火墙功能无法使用!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrafficRankFirewallActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficRankFirewallActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity before default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
