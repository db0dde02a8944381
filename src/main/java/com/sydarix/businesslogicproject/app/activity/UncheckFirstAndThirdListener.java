/*
 * Clears the activity's first and third radio buttons on click and leaves the second untouched, so
 * a click handled here ends with at most the second one checked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class UncheckFirstAndThirdListener
implements View.OnClickListener {
    final NetSettingActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.radioFirst.setChecked(false);
        this.activity.radioThird.setChecked(false);
    }

    UncheckFirstAndThirdListener(NetSettingActivity netSettingActivity) {
        this.activity = netSettingActivity;
    }
}
