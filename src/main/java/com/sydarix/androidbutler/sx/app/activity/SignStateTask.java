/*
 * Background sign-in step. It snapshots the first_sign and sign_num counters, calls
 * DataSyncUtil.doSignIn, and posts SignUpdateTask with the result to the activity's handler.
 * Reading both counters before the call lets SignUpdateTask recognise a first sign-in even if
 * doSignIn changes sign_num.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;

final class SignStateTask implements Runnable {
    final DialTrafficActivity activity;

    SignStateTask(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = this.activity.getApplicationContext();
        int firstSign = PropertyStore.getInt(context, "property_name", "first_sign", 0);
        int signNum = PropertyStore.getInt(context, "property_name", "sign_num", 0);
        boolean signed = DataSyncUtil.doSignIn(context, this.activity.handler);
        this.activity.handler.post(new SignUpdateTask(this, signed, context, firstSign, signNum));
    }
}
