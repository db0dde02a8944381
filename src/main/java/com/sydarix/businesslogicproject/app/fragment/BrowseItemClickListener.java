/*
 * Opens the tapped most-visited grid entry in the host NavigationActivity, but only while that
 * cell's close icon is hidden, so tapping a cell in delete mode does not navigate.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;

final class BrowseItemClickListener implements AdapterView.OnItemClickListener {

	final MostBrowseFragment fragment;

	BrowseItemClickListener(MostBrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only GONE counts as normal mode. A VISIBLE close icon, which the long-press listener
		// sets, blocks navigation.
		if (view.findViewById(R.id.imageView_close).getVisibility() == View.GONE) {
			FragmentActivity activity = fragment.getActivity();
			if (activity != null)
				((NavigationActivity) activity)
						.loadUrl(fragment.records.get(position).getUrl());
		}
	}

}
