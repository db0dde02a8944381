package com.sydarix.androidbutler.sx.app.activity;

/**
 * Calls homeView.refresh() after the avatar changed.
 */
final class RefreshTask implements Runnable {
    final DialTrafficActivity activity;

    RefreshTask(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.homeView.refresh();
    }
}
