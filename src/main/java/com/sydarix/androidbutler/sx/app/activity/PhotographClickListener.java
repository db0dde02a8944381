package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

/**
 * Avatar from the camera: closes the photo dialog and takes a picture into CAPTURE_URI
 * (request 1).
 */
final class PhotographClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    PhotographClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.photoDialog.dismiss();
        activity.takePhoto();
    }
}
