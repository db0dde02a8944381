/*
 * Clears the activity's second and third radio buttons on click and leaves the first untouched, so
 * a click handled here ends with at most the first one checked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class UncheckSecondAndThirdListener
implements View.OnClickListener {
    final NetSettingActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.radioSecond.setChecked(false);
        this.activity.radioThird.setChecked(false);
    }

    UncheckSecondAndThirdListener(NetSettingActivity netSettingActivity) {
        this.activity = netSettingActivity;
    }
}
