package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultFragment fragment;

	SearchResultItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * position indexes fragment.records, the list the current adapter was built from. The host
	 * activity must be a NavigationActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((NavigationActivity) fragment.getActivity()).loadUrl(
				fragment.records.get(position).getUrl());
	}
}
