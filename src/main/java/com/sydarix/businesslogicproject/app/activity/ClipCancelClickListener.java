package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Leaves the crop as the back key does, so the caller can offer the picture source again.
 */
final class ClipCancelClickListener implements View.OnClickListener {
	final PicActivity activity;

	ClipCancelClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
