package com.sydarix.businesslogicproject.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.UserManagementActivity;

final class NaviItemClickListener implements AdapterView.OnItemClickListener {
	private final NaviDownloadFragment fragment;

	NaviItemClickListener(NaviDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The last item is always the configuration entry appended by loadNaviItems, so it opens
		// UserManagementActivity instead of a URL. The grid's adapter holds the dragged order.
		if (index == fragment.gridAdapter.getCount() - 1) {
			Intent intent = new Intent(fragment.activity, UserManagementActivity.class);
			fragment.startActivity(intent);
		} else {
			NaviDownloadFragment.NaviItem item = (NaviDownloadFragment.NaviItem) fragment.gridAdapter.getItem(index);
			// 捕获导航点击事件
			com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "NaviAndDownload", item.url);
			fragment.openNavi(item.url);
		}
	}
}
