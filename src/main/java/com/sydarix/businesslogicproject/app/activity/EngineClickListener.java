package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Shows or hides the list of search engines.
 */
final class EngineClickListener implements View.OnClickListener {
	final NavigationActivity activity;

	EngineClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSearch();
		activity.searchFragment.toggleEngineList();
	}
}
