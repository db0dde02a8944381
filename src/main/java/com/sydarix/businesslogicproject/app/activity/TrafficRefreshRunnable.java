/*
 * Posted task that asks the activity's homeView to refresh itself; it keeps no state of its own.
 */
package com.sydarix.businesslogicproject.app.activity;

final class TrafficRefreshRunnable implements Runnable {
    final DialTrafficActivity activity;

    TrafficRefreshRunnable(DialTrafficActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.homeView.refresh();
    }
}
