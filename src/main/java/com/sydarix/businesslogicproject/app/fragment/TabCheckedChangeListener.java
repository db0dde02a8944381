package com.sydarix.businesslogicproject.app.fragment;

import android.widget.RadioGroup;

/**
 * Moves the search pager to the page of the checked tab.
 */
final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final SearchFragment fragment;

	TabCheckedChangeListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
	}
}
