/*
 * A Runnable whose run does nothing; it only keeps a reference to the NetCheckRunnable that
 * created it.
 */
package com.sydarix.businesslogicproject.app.activity;

final class EmptyRunnable
implements Runnable {
    final NetCheckRunnable holder;

    @Override
    public final void run() {
    }

    EmptyRunnable(NetCheckRunnable holder) {
        this.holder = holder;
    }
}
