/*
 * Reads the tapped row from fragment.historyRecords, hides the result list, then calls openInput
 * on the same fragment.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.bean.HotSite;

/**
 * Opens the tapped suggestion's address, or searches its word when it has none.
 */
final class SearchListItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment fragment;

	SearchListItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes historyRecords, which SearchTask replaces together with the adapter
		// from the same list, so the two stay in step.
		HotSite record = fragment.historyRecords.get(position);
		fragment.resultList.setVisibility(View.GONE);
		fragment.openInput(TextUtils.isEmpty(record.getUrl()) ? record.getTitle() : record.getUrl());
	}
}
