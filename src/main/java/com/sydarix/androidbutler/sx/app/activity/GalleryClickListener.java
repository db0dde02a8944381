package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

/**
 * Avatar from the gallery: closes the photo dialog and picks an image (request 2).
 */
final class GalleryClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    GalleryClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.photoDialog.dismiss();
        activity.pickFromGallery();
    }
}
