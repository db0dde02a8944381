/*
 * Runnable that calls homeView.update(), reading the field when it runs rather than when it is
 * created.
 */
package com.sydarix.androidbutler.sx.app.activity;

final class RefreshTask implements Runnable {
    final DialTrafficActivity activity;

    RefreshTask(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.homeView.update();
    }
}
