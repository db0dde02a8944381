package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.provider.MediaStore;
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, DialTrafficActivity.CAPTURE_URI);
        activity.startActivityForResult(intent, 1);
    }
}
