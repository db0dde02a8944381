/*
 * Shows traffic packages in five sections, each a group view holding a list, an icon and a date
 * text. onCreate binds the groups, sets their icons and the label, then loadPackages hands the
 * work to a PackageLoadTask on a new thread. showPackages rebuilds the section lists from a list
 * of TrafficInfo, hides sections left empty and shows each remaining section's leftover traffic
 * from TrafficBase. Pull-to-refresh on the RefreshableView calls onRefresh, which sends a delayed
 * message to the handler. Each creation bumps an enter counter in PropertyStore, and analytics
 * page tracking brackets resume and pause.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.RefreshableView;
import com.sydarix.businesslogicproject.app.view.TrafficProgressView;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficPackageDetailActivity1 extends Activity implements RefreshableView.RefreshListener {

	/**
	 * Reads the stored "total" record and reformats its update time from yyyy-MM-dd HH:mm:ss to
	 * MM-dd HH:mm:ss, dropping the year. Any exception from the lookup or the date parse is only
	 * printed, and the previous update text stays in place.
	 */
	public final void showLastUpdateTime() {

		try {
			// 显示上次流量更新时间
			TrafficInfo total = TrafficDataProvider.getInstance(this)
					.getRecord("total");
			String updateTime = AppUtils.formatDate(total.getUpdateDate(),
					"yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss");
			refreshableView.setUpdateText("最后更新：" + updateTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@SuppressLint("ResourceAsColor")
	public final void showPackages(ArrayList<TrafficInfo> resultList) {
		// A null list changes nothing, and an empty list also skips everything below, so the old
		// rows and section visibility stay as they were.
		if (resultList == null) {
			return;
		}
		if (resultList.size() > 0) {
			refreshableView.setVisibility(View.VISIBLE);
			// Every list is cleared before refilling, so repeated loads do not stack duplicate
			// rows.
			inlandList.removeAllViews();
			provinceList.removeAllViews();
			leisureList.removeAllViews();
			orientationList.removeAllViews();
			pastList.removeAllViews();
			for (int i = 0; i < resultList.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.traffic_package_detail_adapter, null);
				// hasUseProgressView is a field that is overwritten for each row, so each color
				// call below targets the bar of the row just built.
				TrafficProgressView trafficProgressView = (TrafficProgressView) view
						.findViewById(R.id.trafficProgressView);
				// 设置使用流量的进度条样式
				hasUseProgressView = trafficProgressView
						.findViewById(R.id.viewHasUseProgress);
				// Each row gets its own click listener, bound to that row's progress view.
				view.setOnClickListener(new ProgressClickListener(this,
						trafficProgressView));
				// 未过期套餐列表
				if (resultList.get(i).getLevel() == 1) {
					// 定向套餐列表
					if (("9").equals(resultList.get(i).getType())) {
						// Among unexpired (level 1) packages, type "9" is checked before "syw",
						// and only the remaining types are split by scope.
						trafficProgressView.setTrafficInfo(resultList.get(i));
						orientationList.addView(view);
						// 更新进度条样式
						hasUseProgressView.setBackgroundColor(Color.rgb(55,
								208, 145));
					} else if (("syw").equals(resultList.get(i).getType())) {
						trafficProgressView.setTrafficInfo(resultList.get(i));
						leisureList.addView(view);
						// 更新进度条样式
						hasUseProgressView.setBackgroundColor(Color.rgb(251,
								159, 70));
					} else {
						// 国内流量套餐列表
						if (resultList.get(i).getScope() == 2) {
							// Scope 2 goes to the national list and scope 1 to the provincial one.
							// A row whose scope is neither is inflated but never added, so it does
							// not appear.
							trafficProgressView.setTrafficInfo(resultList
									.get(i));
							inlandList.addView(view);
							// 更新进度条样式
							hasUseProgressView.setBackgroundColor(Color.rgb(
									62, 155, 225));
						}
						// 省内流量套餐列表
						if (resultList.get(i).getScope() == 1) {
							trafficProgressView.setTrafficInfo(resultList
									.get(i));
							provinceList.addView(view);
							// 更新进度条样式
							hasUseProgressView.setBackgroundColor(Color.rgb(
									225, 62, 81));
						}
					}
				} else {
					// 已过期套餐列表
					trafficProgressView.setTrafficInfo(resultList.get(i));
					// Any level other than 1 lands here, whatever its type or scope.
					pastList.addView(view);
					// 更新进度条样式
					hasUseProgressView.setBackgroundColor(Color.rgb(151, 151,
							151));

				}

			}
			// The two arrays are matched by index with each other and with the i == 0..4 branches
			// below, so reordering one means reordering all three.
			ViewGroup[] viewGroupList = { inlandGroup, provinceGroup,
					leisureGroup, orientationGroup, pastGroup };
			LinearLayout[] listViewGroupList = { inlandList, provinceList,
					leisureList, orientationList, pastList };
			for (int i = 0; i < viewGroupList.length; i++) {
				// A section with no rows is hidden entirely; a section with rows is shown and its
				// TextView_date text is replaced.
				if (listViewGroupList[i].getChildCount() == 0) {
					viewGroupList[i].setVisibility(View.GONE);
				} else {
					viewGroupList[i].setVisibility(View.VISIBLE);
					// 更新流量套餐列表剩余流量显示
					TextView textView = (TextView) viewGroupList[i]
							.findViewById(R.id.TextView_date);
					// Stays null for the expired section, so that section's text keeps the value
					// set in the i == 4 branch.
					TrafficInfoAfterCorrection packageTrafficBean = null;
					if (i == 0) {
						packageTrafficBean = TrafficBase.getInstance(
								getApplicationContext()).countryTraffic;
					} else if (i == 1) {
						packageTrafficBean = TrafficBase.getInstance(
								getApplicationContext()).provinceTraffic;
					} else if (i == 2) {
						packageTrafficBean = TrafficBase.getInstance(
								getApplicationContext()).idlePackage;
					} else if (i == 3) {
						packageTrafficBean = TrafficBase.getInstance(
								getApplicationContext())
								.getDirectionalTraffic();
					} else if (i == 4) {
						// 已过期
						textView.setText("已过期");
					}
					if (packageTrafficBean != null) {
						double remainPackage;
						// Remaining is total minus used. For example, getAllUse 500 and getHasUse
						// 120 give 380, which formatSize turns into display text.
						remainPackage = packageTrafficBean.getAllUse()
								- packageTrafficBean.getHasUse();
						textView.setText("剩余流量:"
								+ TrafficDataProvider.getInstance(
										getApplicationContext()).formatSize(
										remainPackage));
					}
				}
			}
		}
	}

	/**
	 * Each call starts a fresh thread running PackageLoadTask with this activity, so two calls run
	 * two tasks.
	 */
	final void loadPackages() {
		Thread task = new Thread(new PackageLoadTask(this));
		task.start();
	}

	/**
	 * Created during construction, before onCreate runs, and given this activity.
	 */
	Handler handler = new UpdateHandler(this);

	@Override
	public final void onRefresh() {
		// Only schedules message 1 for two seconds later; what the refresh then does is up to that
		// handler.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	RefreshableView refreshableView;
	private LinearLayout inlandList;
	private LinearLayout provinceList;
	private LinearLayout leisureList;
	private LinearLayout orientationList;
	private LinearLayout pastList;
	private ImageView groupIcon;
	private ViewGroup inlandGroup;
	private ViewGroup provinceGroup;
	private ViewGroup leisureGroup;
	private ViewGroup orientationGroup;
	private ViewGroup pastGroup;
	/**
	 * Holds the used-traffic bar of the most recently built row only.
	 */
	View hasUseProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_package_detail);
		inlandGroup = (ViewGroup) this.findViewById(R.id.inland);
		provinceGroup = (ViewGroup) this.findViewById(R.id.province);
		leisureGroup = (ViewGroup) this.findViewById(R.id.leisure);
		orientationGroup = (ViewGroup) this.findViewById(R.id.orientation);
		pastGroup = (ViewGroup) this.findViewById(R.id.past);

		// Every group contains a child with the same id listView, so each lookup is scoped to its
		// own group rather than to the whole activity.
		inlandList = (LinearLayout) inlandGroup.findViewById(R.id.listView);
		provinceList = (LinearLayout) provinceGroup.findViewById(R.id.listView);
		leisureList = (LinearLayout) leisureGroup.findViewById(R.id.listView);
		orientationList = (LinearLayout) orientationGroup
				.findViewById(R.id.listView);
		pastList = (LinearLayout) pastGroup.findViewById(R.id.listView);
		refreshableView = (RefreshableView) this.findViewById(R.id.scrollView);
		// Needs refreshableView, which is bound on the line before.
		showLastUpdateTime();
		ViewGroup[] groups = { inlandGroup, provinceGroup, leisureGroup,
				orientationGroup, pastGroup };
		int count = 0;
		// count walks the groups in array order, so icon cases 0..4 must match the group order
		// above.
		for (ViewGroup group : groups) {
			groupIcon = (ImageView) group.findViewById(R.id.img);
			switch (count) {
			case 0:
				groupIcon.setImageResource(R.drawable.inland);
				break;
			case 1:
				groupIcon.setImageResource(R.drawable.province);
				break;
			case 2:
				groupIcon.setImageResource(R.drawable.leisure);
				break;
			case 3:
				groupIcon.setImageResource(R.drawable.orientation);
				break;
			case 4:
				groupIcon.setImageResource(R.drawable.past);
				break;

			default:
				break;
			}
			count++;
		}

		TextView label = (TextView) this.findViewById(R.id.label);
		label.setText(ConfigProvider.getInstance(getApplicationContext())
				.getConfigValue(ConfigKey.TRAFFIC_PACKAGE_DETAIL_LABEL));
		// The refresh listener and the load are set up last, after every view they use is bound.
		refreshableView.setRefreshListener(this);
		loadPackages();
		// Reads the enter counter (0 when absent), adds one and writes it back.
		PropertyStore.putInt(getApplicationContext(), "property_name", "trafficpackagedetail_enter_count",
				PropertyStore.getInt(getApplicationContext(), "property_name", "trafficpackagedetail_enter_count", 0) + 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name passed here must match the one in onPageEnd so the analytics pair closes.
		MobclickAgent.onPageStart("TrafficPackageDetailActivity1");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficPackageDetailActivity1");
		MobclickAgent.onPause(this);
	}
}
