/*
 * Finishes the guide page on click; used for its button when the guide was opened from the about
 * page.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

/**
 * 从关于页面进入时，按钮的事件监听器。
 * 
 * @see GuidePageActivity
 */
final class GuideSkipClickListener implements View.OnClickListener {
	final GuidePageActivity guidePage;

	GuideSkipClickListener(GuidePageActivity page) {
		this.guidePage = page;
	}

	@Override
	public final void onClick(View v) {
		this.guidePage.finish();
	}
}
