package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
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
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2);
    }
}
