/*
 * Handles the go button: it passes the search field's text, trimmed of surrounding whitespace, to
 * NavigationActivity.go, which ignores empty text and either loads an address or runs a search.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Opens or searches what was typed.
 */
final class GoClickListener implements View.OnClickListener {
	final NavigationActivity activity;

	GoClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.go(activity.input.getText().toString().trim());
	}
}
