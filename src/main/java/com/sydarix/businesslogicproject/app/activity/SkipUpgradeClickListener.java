package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

/**
 * The upgrade reminder's "暂不升级" button. When the upgrade is forced it hands off to
 * showSkipUpgradeConfirm; otherwise it sets the update and prompt flags to "0" and closes the
 * dialog.
 */
final class SkipUpgradeClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;
    private final boolean forced;
    private final ConfirmDialog dialog;

    SkipUpgradeClickListener(DialTrafficActivity activity, boolean forced, ConfirmDialog dialog) {
        this.activity = activity;
        this.forced = forced;
        this.dialog = dialog;
    }
        public final void onClick(View view) {
        if (forced){
            // The dialog stays open on this path; only the reset path dismisses it.
            DialTrafficActivity.showSkipUpgradeConfirm(activity);
        } else{
            UpdateManager.getInstance(activity).getUpdateInfo().setUpdateFlag("0");
            UpdateManager.getInstance(activity).getUpdateInfo().setPromptFlag("0");
            dialog.dismiss();


        }
    }
}
