/*
 * On first launch, a click hides the "dearthree" view and clears the activity's first-load flag.
 * When isFirstLaunch is false, clicks do nothing.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.View;

import com.sydarix.androidbutler.sx.R;

final class HideDearViewClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    HideDearViewClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.isFirstLaunch()) {
            this.activity.findViewById(R.id.dearthree).setVisibility(View.GONE);
            DialTrafficActivity.clearFirstLoadFlag(this.activity, false);
        }
    }
}
