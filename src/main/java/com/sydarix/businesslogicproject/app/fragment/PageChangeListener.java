/*
 * Mirrors the search pager onto its tab strip: page n checks the child at index n of
 * fragment.tabGroup, so those children must be RadioButtons in page order.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Checks the tab of the page the search pager moved to.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final SearchFragment fragment;

	PageChangeListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) fragment.tabGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
