/*
 * Hosts two embedded TrafficRankFirewallActivity screens through the LocalActivityManager, one
 * started with type 0 and one with type 1, and uses their decor views as the two pages of a
 * ViewPager. Page changes and radio group checks are handled by TabPageChangeListener and
 * TabCheckListener, both given this activity. Each creation also bumps the network_control_count
 * value in PropertyStore.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.PackagePagerAdapter;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficRankFirewallTabhostActivity extends TabActivity {

	private LocalActivityManager activityManager;
	private RadioGroup tabGroup;
	private ArrayList<View> pageViews;
	private TabHost tabHost;
	ViewPager viewPager;
	RadioButton radio2G3G;
	RadioButton radioWifi;
	RadioButton radio2G3GBar;
	RadioButton radioWifiBar;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.trafficrankfiretabhost);

		// 计数器
		Context context = this.getApplicationContext();
		int trafficCount = PropertyStore.getInt(context,
				"property_name", "network_control_count", 0) + 1;
		PropertyStore.putInt(context, "property_name",
				"network_control_count", trafficCount);

		activityManager = this.getLocalActivityManager();
		// Resumes the local manager before the embedded activities are started below.
		activityManager.dispatchResume();

		pageViews = new ArrayList<View>();
		tabGroup = (RadioGroup) this.findViewById(R.id.tab_radiogroup);
		radio2G3G = (RadioButton) this.findViewById(R.id.radio_button_3G2G);
		radioWifi = (RadioButton) this.findViewById(R.id.radio_button_wifi);

		radio2G3GBar = (RadioButton) this
				.findViewById(R.id.radio_button_3G2G_bar);
		radioWifiBar = (RadioButton) this
				.findViewById(R.id.radio_button_wifi_bar);

		tabHost = getTabHost();
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		Intent mobileIntent = new Intent(this, TrafficRankFirewallActivity.class);
		mobileIntent.putExtra("type", 0);
		Intent wifiIntent = new Intent(this, TrafficRankFirewallActivity.class);
		wifiIntent.putExtra("type", 1);
		View mobilePage = createTabView("tab_2G/3G_flow", mobileIntent);
		View wifiPage = createTabView("tab_wifi_flow", wifiIntent);
		// List order fixes the page positions: position 0 is the type-0 page and position 1 is the
		// type-1 page.
		pageViews.add(mobilePage);
		pageViews.add(wifiPage);
		viewPager.setAdapter(new PackagePagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
	}

	private View createTabView(String tag, Intent intent) {
		// Starts the child activity under its tag and returns its window's decor view for use as a
		// page; each page passes its own tag.
		return activityManager.startActivity(tag, intent).getDecorView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrafficRankFirewallTabhostActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficRankFirewallTabhostActivity");
		MobclickAgent.onPause(this);
	}
}
