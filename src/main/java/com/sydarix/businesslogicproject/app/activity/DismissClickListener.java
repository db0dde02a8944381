/*
 * Click handler that dismisses a ConfirmDialog and then finishes the activity passed in, so a
 * single tap closes both the dialog and the screen behind it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    final Activity activity;
    private final ConfirmDialog dialog;

    DismissClickListener(Activity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
