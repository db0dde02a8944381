/*
 * Posted last by NetCheckRunnable, so the activity's onNetCheckDone runs on the handler's thread
 * after any status runnable posted before it.
 */
package com.sydarix.businesslogicproject.app.activity;

final class NetCheckFinishRunnable
implements Runnable {
    final NetCheckRunnable holder;

    @Override
    public final void run() {
        this.holder.holder.activity.onNetCheckDone();
    }

    NetCheckFinishRunnable(NetCheckRunnable holder) {
        this.holder = holder;
    }
}
