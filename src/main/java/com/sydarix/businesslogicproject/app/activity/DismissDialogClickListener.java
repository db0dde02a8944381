/*
 * Closes the NetSettingActivity's current dialog without saving anything, then clears the
 * activity's reference to it through setDialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class DismissDialogClickListener
implements View.OnClickListener {
    final NetSettingActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.dialog.dismiss();
        NetSettingActivity.setDialog(this.activity, null);
    }

    DismissDialogClickListener(NetSettingActivity netSettingActivity) {
        this.activity = netSettingActivity;
    }
}
