/*
 * Dismiss button of a confirm dialog that closes the dialog and then finishes the owning traffic
 * activity.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;
    private final ConfirmDialog dialog;

    DismissClickListener(DialTrafficActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 回调时应当关闭对话框
        dialog.dismiss();
        // Finishing only after the dismiss leaves no dialog attached to a finished activity.
        this.activity.finish();
    }
}
