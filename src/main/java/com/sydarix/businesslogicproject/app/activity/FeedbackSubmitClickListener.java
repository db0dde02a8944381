/*
 * Handles the feedback submit tap: it disables the tapped button and hands the typed text to a
 * FeedbackSubmitTask, whose onPostExecute enables the button again.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class FeedbackSubmitClickListener implements View.OnClickListener {
	final MoreFeedBackActivity activity;

	FeedbackSubmitClickListener(MoreFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabling the button first stops a second tap from sending the same feedback while the
		// task runs.
		v.setEnabled(false);
		new FeedbackSubmitTask(activity).execute(activity.contentEdit.getText().toString());
	}
}
