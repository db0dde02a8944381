/*
 * Forwards a tap to the activity's homeView.refresh(); the listener keeps no state of its own.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    RefreshClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.homeView.refresh();
    }
}
