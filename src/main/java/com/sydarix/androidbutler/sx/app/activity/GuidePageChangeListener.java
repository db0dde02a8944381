package com.sydarix.androidbutler.sx.app.activity;

import android.support.v4.view.ViewPager;

/**
 * 导航页滑动事件的监听器。
 * 
 * @see GuidePageActivity
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidePageActivity guidePage;
	private int scrollState;

	GuidePageChangeListener(GuidePageActivity page) {
		this.guidePage = page;
	}

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Applies only when opened from the about page: once scrolling settles at zero offset
		// while the last scroll state stored by onPageScrollStateChanged is dragging, the
		// guide closes.
		if (("about".equals(this.guidePage.fromPage))
				&& (positionOffsetPixels == 0) && (this.scrollState == ViewPager.SCROLL_STATE_DRAGGING)) {
			this.guidePage.finish();
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		this.scrollState = state;
	}
}
