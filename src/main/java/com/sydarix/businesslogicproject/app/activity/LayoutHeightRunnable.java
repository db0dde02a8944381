/*
 * Fixes the height of the traffic-instrument area and then starts homeView loading. If
 * user_setting/navi_fragment_height holds a height, that height is applied directly. If it holds
 * none, HeightPreDrawListener is registered to measure and save the height during the next draw.
 * In both paths the load runs only when the active network is available.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;

final class LayoutHeightRunnable implements Runnable {
    final DialTrafficActivity activity;

    LayoutHeightRunnable(DialTrafficActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            int savedHeight = PropertyStore.getInt(activity.activityContext, "user_setting", "navi_fragment_height", 0);
            View view = activity.findViewById(R.id.LinearLayout_traffic_instrument);
            // 0 is the default when nothing has been stored, so it also stands for "not measured
            // yet".
            if (savedHeight != 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = savedHeight;
                layoutParams.weight = 0.0F;
                view.setLayoutParams(layoutParams);
                NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    activity.homeView.load(activity.instrumentFragment, activity.trafficChartFragment);
                }
            } else {
                view.getViewTreeObserver().addOnPreDrawListener(new HeightPreDrawListener(this, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
