package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

/**
 * Confirm dialog button. When signed it hands off to showSkipUpgradeConfirm; otherwise it sets
 * the update and prompt flags to "0" and closes the dialog.
 */
final class TrafficOptionClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;
    private final boolean signed;
    private final ConfirmDialog dialog;

    TrafficOptionClickListener(DialTrafficActivity dialtrafficactivity, boolean flag, ConfirmDialog confirmdialog) {
        activity = dialtrafficactivity;
        signed = flag;
        dialog = confirmdialog;
    }
        public final void onClick(View view) {
        if (signed){
            // The dialog stays open on this path; only the reset path dismisses it.
            DialTrafficActivity.showSkipUpgradeConfirm(activity);
        } else{
            UpdateManager.getInstance(activity).getUpdateInfo().setUpdateFlag("0");
            UpdateManager.getInstance(activity).getUpdateInfo().setPromptFlag("0");
            dialog.dismiss();


        }
    }
}
