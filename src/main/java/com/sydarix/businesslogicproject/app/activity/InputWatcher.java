/*
 * Text watcher on the navigation search field: after every edit it brings the search page forward
 * and hides the browser, then hands the trimmed text to the search fragment for suggestions.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lists the suggestions for what is being typed on the search page.
 */
final class InputWatcher implements TextWatcher {
	final NavigationActivity activity;

	InputWatcher(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.showSearch();
		// The text is trimmed here as well, so typing spaces alone sends an empty query.
		activity.searchFragment.search(s.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int before, int count, int after) {
	}
}
