/*
 * Restores NetAkey's test controls after a run: it stops the refresh animation if one exists, sets
 * the idle refresh icon and the test-again label, and makes the test button clickable again.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.R;

final class ResetRefreshButtonRunnable
implements Runnable {
    final NetAkey activity;

    @Override
    public final void run() {
        if (this.activity.animation != null) {
            this.activity.animation.stop();
        }
        this.activity.refreshIcon.setImageResource(R.drawable.refresh_5);
        this.activity.testButton.setText(R.string.test_again);
        this.activity.testButton.setClickable(true);
    }

    ResetRefreshButtonRunnable(NetAkey netAkey) {
        this.activity = netAkey;
    }
}
