package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.bean.HotSite;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultFragment f;

	SearchResultItemClickListener(SearchResultFragment searchResultFragment) {
		f = searchResultFragment;
	}

	/**
	 * position indexes f.records, the list the current adapter was built from. The host activity
	 * must be a NavigationActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((NavigationActivity) f.getActivity()).loadUrl(
				((HotSite) f.records.get(position)).getUrl());
	}
}
