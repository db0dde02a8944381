/*
 * Dismisses the given SettingDialog on click. showRenameDialog installs it as the rename dialog's
 * cancel action, so cancelling leaves the file and the database row untouched.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.common.SettingDialog;

final class DialogCancelListener implements View.OnClickListener {
    private final SettingDialog dialog;
    final NaviDownloadFragment fragment;

    DialogCancelListener(NaviDownloadFragment naviDownloadFragment, SettingDialog dialog) {
        fragment = naviDownloadFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
