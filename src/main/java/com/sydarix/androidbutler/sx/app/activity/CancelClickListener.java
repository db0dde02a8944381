/*
 * Cancels the activity's photo dialog, reading the photoDialog field at click time, so that field
 * must be set by then.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	CancelClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.photoDialog.cancel();
	}
}
