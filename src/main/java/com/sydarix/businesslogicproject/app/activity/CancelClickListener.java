/*
 * Click handler that cancels the owning activity's photoDialog when its view is tapped, and does
 * nothing else.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    CancelClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.photoDialog.cancel();
    }
}
