/*
 * Presents a traffic plan screen: a ViewPager of two fragments, day at position 0 and month at 1,
 * switched by two tab buttons through selectPage, with two radio bars mirroring the selection.
 * Below the pager, reloadPlans clears the plan-name and evaluation areas and runs a PlanLoadTask
 * on a new thread, while the loading flag blocks a second start. Results come back through the
 * main-thread handler: updateView posts a RefreshRunnable, postViewUpdate posts a
 * ViewShowRunnable, and startFadeIn runs the shared fade-in animation.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.fragment.DayFragment;
import com.sydarix.businesslogicproject.app.fragment.MonthFragment;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

public class TrafficPlanActivity extends FragmentActivity {

	int pageIndex = 0;
	ViewPager viewPager;
	private PackagePagerAdapter pagerAdapter;
	RadioButton radioBar3G2G;
	RadioButton radioBarWifi;
	Button confirmButton;
	Animation fadeInAnimation;
	LayoutInflater inflater;
	ViewGroup containerLayout;
	ViewGroup packageLayout;

	private TextView resultText;
	private ViewGroup outLayout;

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_plan);
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) this.findViewById(R.id.pager);
		// The adapter is built on the support fragment manager, so its pages are fragments owned
		// by this activity.
		pagerAdapter = new PackagePagerAdapter(this
				.getSupportFragmentManager(), 2);
		viewPager.setAdapter(pagerAdapter);
		radioBar3G2G = (RadioButton) this
				.findViewById(R.id.radio_button_3G2G_bar);
		radioBarWifi = (RadioButton) this
				.findViewById(R.id.radio_button_wifi_bar);
		RadioButton month = (RadioButton) this.findViewById(R.id.month);
		// The tab of the page shown first (day) is the one marked.
		selectPage(pageIndex);

		RadioButton day = (RadioButton) this.findViewById(R.id.day);

		containerLayout = (ViewGroup) this.findViewById(R.id.contain);

		packageLayout = (ViewGroup) this.findViewById(R.id.package_tc);

		resultText = (TextView) this.findViewById(R.id.result);

		outLayout = (ViewGroup) this.findViewById(R.id.out);

		month.setOnClickListener(new MonthClickListener(this));
		day.setOnClickListener(new DayClickListener(this));
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		confirmButton = (Button) this.findViewById(R.id.button);
		confirmButton.setOnClickListener(new ButtonClickListener(this));
		reloadPlans();
		// 流量套餐计数器
		Context context = this.getApplicationContext();
		// Counts entries into this screen, starting from 0 when nothing is stored yet.
		int trafficPlanCount = PropertyStore.getInt(context,
				"property_name", "trafficplan_enter_count", 0) + 1;
		PropertyStore.putInt(context, "property_name",
				"trafficplan_enter_count", trafficPlanCount);
	}

	// 列出套餐名称，最多三项 (RefreshRunnable, after each load)
	final void showPackageNames() {
		Cursor cursor = null;
		try {
			// Fetches the typename of every plan row except the three total kinds.
			cursor = TrafficDatabase.getInstance(this).query(
					TrafficDatabase.trafficDataSetTable,
					new String[] { "typename" },
					"settype not in ('total','total_sms','total_refresh')", null,
					null, null, null);
			int count = 0;
			// At most three rows are shown: the loop breaks on the third, and that item gets "..."
			// only when the cursor holds more than three rows. For example, five rows show three
			// items with the last ending in "...", while exactly three rows show no dots.
			while (cursor.moveToNext()) {
				View view = inflater.inflate(R.layout.traffic_plan_item, null);
				packageLayout.addView(view);
				((ImageView) view.findViewById(R.id.label))
						.setVisibility(View.GONE);
				// Each name has the -免费流量 suffix removed before display.
				TextView label = (TextView) view.findViewById(R.id.result);
				count++;
				if (count == 3) {
					if (cursor.getCount() > 3) {
						label.setText(cursor.getString(0).replace("-免费流量",
								"")
								+ "...");
					} else {
						label.setText(cursor.getString(0).replace("-免费流量",
								""));
					}
					break;
				} else {
					label.setText(cursor.getString(0).replace("-免费流量", ""));
				}
			}
		} catch (Exception e) {
			// A failed query or read is only printed; rows added so far stay, and finally still
			// closes the cursor.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// The four evaluation entries (RefreshRunnable, after each load)
	final void showEvaluations() {
		// Fixed entries, each shown with the same test icon.
		String[] names = new String[] { "日均流量评估", "日间流量评估分析", "夜间流量评估分析",
				"环比流量评估分析" };
		for (String name : names) {
			View view = inflater.inflate(R.layout.traffic_plan_item, null);
			containerLayout.addView(view);
			((ImageView) view.findViewById(R.id.label))
					.setImageResource(R.drawable.swgj_dotest);
			((TextView) view.findViewById(R.id.result)).setText(name);
		}
	}

	/** Shows the day (0) or month (1) page and marks its tab. */
	final void selectPage(int page) {
		// The tab selection and the radio bars are all driven from one page value, so page 0
		// checks the wifi bar and page 1 checks the 3G/2G bar.
		pageIndex = page;
		viewPager.setCurrentItem(page);
		findViewById(R.id.day).setSelected(page == 0);
		findViewById(R.id.month).setSelected(page == 1);
		radioBarWifi.setChecked(page == 0);
		radioBar3G2G.setChecked(page == 1);
	}

	// 异步加载流量套餐数据
	public final void reloadPlans() {
		// While a load is under way, this call does nothing.
		if (loading) {
			return;
		}
		loading = true;

		// 加载数据初期，隐藏套餐部分的控件
		packageLayout.setVisibility(View.INVISIBLE);

		// INVISIBLE keeps the package area's space while it is empty. Children are removed from
		// index 0 until none remain, emptying both areas before the new load fills them.
		while (containerLayout.getChildCount() > 0) {
			containerLayout.removeViewAt(0);
		}
		while (packageLayout.getChildCount() > 0) {
			packageLayout.removeViewAt(0);
		}

		// The load runs off the main thread, and its UI changes come back through handler.
		Thread task = new Thread(new PlanLoadTask(this));
		task.start();
	}

	boolean loading = false;
	/**
	 * Built during construction on the main thread, so the runnables posted to it run there.
	 */
	Handler handler = new Handler();

	void postViewUpdate(View view) {
		handler.post(new ViewShowRunnable(this, view));
	}

	// 首次使用时加载淡入动画
	void startFadeIn(View view) {
		// The animation and its FadeInListener are created on the first call only, so the listener
		// stays bound to that first view even when later calls animate other views.
		if (fadeInAnimation == null) {
			fadeInAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);
			fadeInAnimation.setAnimationListener(new FadeInListener(this,
					view));
		}
		view.startAnimation(fadeInAnimation);
	}

	// 在主线程刷新界面
	public final void updateView() {
		handler.post(new RefreshRunnable(this));
	}

	public final class PackagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		int pageCount = 0;

		public PackagePagerAdapter(android.support.v4.app.FragmentManager fm, int count) {
			super(fm);
			pageCount = 2;
		}

		@Override
		public final int getCount() {
			return pageCount;
		}

		@Override
		public final Fragment getItem(int position) {
			// Position 0 is the day page; every other position yields the month page.
			if (position == 0) {
				return DayFragment.newInstance();
			} else {
				return MonthFragment.newInstance();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause under the same name.
		MobclickAgent.onPageStart("TrafficPlanActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficPlanActivity");
		MobclickAgent.onPause(this);
	}
}
