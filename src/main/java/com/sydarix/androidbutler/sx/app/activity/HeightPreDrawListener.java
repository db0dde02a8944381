/*
 * Pre-draw callback that LayoutAdjustTask registers when no container height has been saved yet.
 * On the first pre-draw where the view reports a non-zero height, it fixes the LinearLayout height
 * to that value and drops the weight. It saves the height under "navi_fragment_height" so later
 * runs skip measuring. It then loads the home view's instrument and chart fragments if a network
 * is available.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.sydarix.util.PropertyStore;

final class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Zero means not yet measured; once set, every later callback skips the body.
     */
    int height;
    final LayoutAdjustTask task;
    private final View view;

    HeightPreDrawListener(LayoutAdjustTask task, View view) {
        this.task = task;
        this.view = view;
        this.height = 0;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.height == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.view
                    .getLayoutParams();
            this.height = this.view.getHeight();
            if (this.height != 0) {
                layoutParams.height = this.height;
                // A fixed height with weight 0 stops the LinearLayout from handing this view extra
                // space.
                layoutParams.weight = 0;

                // 保存测量到的高度，供下次直接使用
                PropertyStore.putInt(this.task.activity.context,
                        "user_setting", "navi_fragment_height",
                        this.height);

                ConnectivityManager cm = (ConnectivityManager) this.task.activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();

                if ((network != null) && (network.isAvailable()))
                    this.task.activity.homeView
                            .load(this.task.activity.instrumentFragment,
                                    this.task.activity.chartFragment);
            }
        }
        // Returning true lets each draw go ahead. The listener does not remove itself, so it keeps
        // being called but stops at the height check.
        return true;
    }
}
