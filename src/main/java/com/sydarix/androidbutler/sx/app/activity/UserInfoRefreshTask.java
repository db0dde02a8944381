package com.sydarix.androidbutler.sx.app.activity;

/**
 * Runs after the home panel's refresh from the server: shows the number and the synced balance
 * again.
 */
final class UserInfoRefreshTask implements Runnable {
    final DialTrafficActivity activity;

    UserInfoRefreshTask(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshUserInfo();
    }
}
