/*
 * Clears the activity's second and first radio buttons on click and leaves the third untouched, so
 * a click handled here ends with at most the third one checked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class UncheckSecondAndFirstListener
implements View.OnClickListener {
    final NetSettingActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.radioSecond.setChecked(false);
        this.activity.radioFirst.setChecked(false);
    }

    UncheckSecondAndFirstListener(NetSettingActivity netSettingActivity) {
        this.activity = netSettingActivity;
    }
}
