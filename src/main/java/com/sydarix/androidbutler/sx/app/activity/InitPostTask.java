/*
 * UI-thread follow-up that InitTask posts after its sync calls return. It reloads the sign-in
 * state and refreshes the favourite navigation.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;

final class InitPostTask implements Runnable {
    private final Context context;
    final InitTask initTask;

    InitPostTask(InitTask initTask, Context context) {
        this.initTask = initTask;
        this.context = context;
    }

    @Override
    public final void run() {
        // reloadSignState is static, so the activity is passed in explicitly.
        DialTrafficActivity.reloadSignState(this.initTask.activity, context);
        this.initTask.activity.refreshFavNavi();
    }
}
