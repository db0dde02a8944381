/*
 * Each touch on the suggestion list asks the system InputMethodManager, reached through
 * fragment.context, to hide the keyboard for the touched view's window.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the suggestions are touched; the list still scrolls.
 */
final class SearchListTouchListener implements View.OnTouchListener {
	final SearchFragment fragment;

	SearchListTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning false leaves the event unconsumed, so the list's own touch handling still
		// runs.
		return false;
	}
}
