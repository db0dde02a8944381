/*
 * Casts the host activity to NavigationActivity and loads the URL of the tapped position in
 * fragment.sites. The fragment must be hosted by a NavigationActivity, and sites must be in the
 * grid's order.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;

/**
 * Opens the tapped site of BrowseFragment.
 */
final class BrowseSiteClickListener implements AdapterView.OnItemClickListener {
	final BrowseFragment fragment;

	BrowseSiteClickListener(BrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((NavigationActivity) fragment.getActivity()).loadUrl(fragment.sites.get(position).getUrl());
	}
}
