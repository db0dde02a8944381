/*
 * Fallback used by LayoutHeightRunnable when no height has been saved. Just before a draw, it
 * reads the measured height of the traffic-instrument view and pins it as a fixed height. It
 * stores that height under user_setting/navi_fragment_height for later launches, then loads
 * homeView if a network is available.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.sydarix.util.PropertyStore;

final class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final LayoutHeightRunnable owner;
    private final View view;
    /**
     * Zero means not measured yet. Once a non-zero height is cached, later pre-draw passes skip
     * all work and only return true.
     */
    int cachedHeight;

    HeightPreDrawListener(LayoutHeightRunnable owner, View view) {
        this.owner = owner;
        this.view = view;
        cachedHeight = 0;
    }

    public final boolean onPreDraw() {
        if (cachedHeight ==0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            cachedHeight = view.getHeight();
            if (cachedHeight != 0) {
                layoutParams.height = cachedHeight;
                // Weight 0 stops the LinearLayout from sharing out spare space, so the measured
                // pixel height is what the view keeps.
                layoutParams.weight = 0.0F;
                PropertyStore.putInt(owner.activity.activityContext, "user_setting", "navi_fragment_height", cachedHeight);
                NetworkInfo networkInfo = ((ConnectivityManager) owner.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    owner.activity.homeView.load(owner.activity.instrumentFragment, owner.activity.trafficChartFragment);
                }
            }
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
