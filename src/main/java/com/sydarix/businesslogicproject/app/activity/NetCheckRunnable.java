/*
 * Polls every 100 ms until the activity stops running or timeoutMs elapses, then posts follow-up
 * runnables to the activity's handler in a fixed order.
 */
package com.sydarix.businesslogicproject.app.activity;

final class NetCheckRunnable
implements Runnable {
    final NetTestController holder;

    @Override
    public final void run() {
        int count = 0;
        // count tracks elapsed time in 100 ms steps; for example, a timeoutMs of 3000 allows 30
        // sleeps.
        while (this.holder.activity.running && count < this.holder.activity.timeoutMs) {
            count += 100;
            try {
                Thread.sleep(100);
                continue;
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // On a timeout, running is set to false and the status report is posted; a stop that comes
        // earlier skips both.
        if (count >= this.holder.activity.timeoutMs) {
            NetAkey.setRunning(this.holder.activity, false);
            this.holder.activity.handler.post(new MobileDataStatusRunnable(this));
        }
        if (!this.holder.activity.wifiManager.isWifiEnabled()) {
            this.holder.activity.handler.post(new EmptyRunnable(this));
        }
        this.holder.activity.handler.post(new NetCheckFinishRunnable(this));
    }

    NetCheckRunnable(NetTestController holder) {
        this.holder = holder;
    }
}
