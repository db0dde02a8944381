/*
 * Toggles the download section when its title is tapped. A visible list is collapsed and
 * fragment.expanded is cleared. Otherwise the list and the memory panel are shown, the
 * quick-navigation grid is hidden, both title arrows are switched and the activity is told the
 * download view is expanded. Collapsing does not show the grid again.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class DownloadTitleClickListener implements View.OnClickListener {

    final NaviDownloadFragment fragment;

    DownloadTitleClickListener(NaviDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView quickNavi = (TextView) fragment.naviLayout.findViewById(R.id.quick_navi);
        TextView downloads = (TextView)fragment.naviLayout.findViewById(R.id.download_title);
        // The list's visibility decides the branch, not the expanded flag, so the two can differ
        // without this click going wrong.
        if (fragment.downloadList.getVisibility() == View.VISIBLE) {
            downloads.setCompoundDrawables(null, null, fragment.closeIcon, null);
            fragment.downloadList.setVisibility(View.GONE);
            fragment.expanded = false;
        } else {

            fragment.expanded = true;
            quickNavi.setCompoundDrawables(null, null, fragment.closeIcon, null);
            downloads.setCompoundDrawables(null, null, fragment.expandIcon, null);
            fragment.downloadList.setVisibility(View.VISIBLE);
            fragment.memoryLayout.setVisibility(View.VISIBLE);
            fragment.gridContainer.setVisibility(View.GONE);
            fragment.activity.setDownloadExpanded(true);
        }
    }
}
