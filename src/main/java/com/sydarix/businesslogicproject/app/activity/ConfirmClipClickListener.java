package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.view.View;

import com.sydarix.util.AppUtils;

/**
 * Saves the framed part as the avatar, uploads it in the background and returns RESULT_OK.
 */
final class ConfirmClipClickListener implements View.OnClickListener {
	final PicActivity activity;

	ConfirmClipClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveBitmap(activity.clipImage.clip());
		AppUtils.execute(new FaceUploadTask(activity));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
