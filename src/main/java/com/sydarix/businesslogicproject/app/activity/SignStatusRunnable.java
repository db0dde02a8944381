package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;

final class SignStatusRunnable implements Runnable {
    final DialTrafficActivity activity;

    SignStatusRunnable(DialTrafficActivity activity) {
        this.activity = activity;
    }

    /**
     * Both counters are read before doSignIn so SignResultRunnable can tell a first sign-in (both
     * zero) from later ones. The result is posted through handler.
     */
    public final void run() {
        Context context = activity.getApplicationContext();
        int firstSign = PropertyStore.getInt(context, "property_name", "first_sign", 0);
        int signNum = PropertyStore.getInt(context, "property_name", "sign_num", 0);
        boolean signed = DataSyncUtil.doSignIn(context, activity.handler);
        activity.handler.post(new SignResultRunnable(this, signed, context, firstSign, signNum));
    }
}
