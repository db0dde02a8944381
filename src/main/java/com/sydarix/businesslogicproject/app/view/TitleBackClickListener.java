package com.sydarix.businesslogicproject.app.view;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: closes the screen that shows the bar.
 */
final class TitleBackClickListener implements View.OnClickListener {
	final TitleBarViewForTwoButton titleBar;

	TitleBackClickListener(TitleBarViewForTwoButton titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View view) {
		if (titleBar.getContext() instanceof Activity) {
			((Activity) titleBar.getContext()).finish();
		}
	}
}
