package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.util.WebUtil;

/**
 * Opens a page through WebUtil when the view is clicked.
 */
final class OpenUrlClickListener
implements View.OnClickListener {
    final UserManagementActivity activity;

    @Override
    public final void onClick(View clickView) {
        WebUtil.openUrl(this.activity, "", "http://");
    }

    OpenUrlClickListener(UserManagementActivity userManagementActivity) {
        this.activity = userManagementActivity;
    }
}
