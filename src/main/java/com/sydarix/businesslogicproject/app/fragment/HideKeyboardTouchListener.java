/*
 * Hides the soft keyboard whenever the search result list is touched.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	final SearchResultFragment fragment;

	HideKeyboardTouchListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Any exception here is swallowed, including the one raised when getCurrentFocus
			// returns null because no view has focus.
			InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fragment.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles item
		// clicks.
		return false;
	}
}
