/*
 * Routes a tap on a hot-word cell to the parent SearchFragment's openInput, which gets the word's
 * address if it has one and its title otherwise.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.bean.HotSite;

/**
 * Opens the tapped hot word's address, or searches the word when it has none.
 */
final class HotwordClickListener implements AdapterView.OnItemClickListener {
	final SiteGridFragment fragment;

	HotwordClickListener(SiteGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fragment.words directly, so that list must match the grid adapter's
		// order.
		HotSite word = fragment.words.get(position);
		SearchFragment search = (SearchFragment) fragment.getParentFragment();
		if (TextUtils.isEmpty(word.getUrl())) {
			search.openInput(word.getTitle());
		} else {
			search.openInput(word.getUrl());
		}
	}
}
