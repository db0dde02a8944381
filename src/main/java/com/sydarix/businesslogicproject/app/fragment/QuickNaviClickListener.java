/*
 * Toggles the quick-navigation grid from its title. Hiding the grid shows the memory panel, marks
 * the download view expanded and sets expanded. Showing the grid clears expanded, hides the memory
 * panel and the download list, and resets both title arrows, so this path never leaves the grid
 * and the download list visible together.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class QuickNaviClickListener implements View.OnClickListener {
	final NaviDownloadFragment fragment;

	QuickNaviClickListener(NaviDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TextView quickNavi = (TextView) fragment.naviLayout.findViewById(R.id.quick_navi);
		TextView downloadTitle = (TextView)fragment.naviLayout.findViewById(R.id.download_title);
		if (fragment.gridContainer.getVisibility() == View.VISIBLE) {
			quickNavi.setCompoundDrawables(null, null, fragment.closeIcon, null);
			fragment.gridContainer.setVisibility(View.GONE);
			fragment.activity.setDownloadExpanded(true);
			fragment.memoryLayout.setVisibility(View.VISIBLE);
			fragment.expanded = true;
		} else {
			fragment.expanded = false;
			quickNavi.setCompoundDrawables(null, null, fragment.expandIcon, null);
			fragment.memoryLayout.setVisibility(View.GONE);
			fragment.activity.setDownloadExpanded(false);
			fragment.gridContainer.setVisibility(View.VISIBLE);
			fragment.downloadList.setVisibility(View.GONE);   
			downloadTitle.setCompoundDrawables(null, null, fragment.closeIcon, null);
		}
	}
}
