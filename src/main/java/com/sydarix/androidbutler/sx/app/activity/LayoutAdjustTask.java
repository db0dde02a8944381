/*
 * Sizes the traffic instrument container, then loads the home view's fragments. If a height was
 * saved, it is applied at once. Otherwise a HeightPreDrawListener measures the view at its next
 * pre-draw and does the same work there. In both paths, the fragments load only when an active
 * network is available.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.sydarix.util.PropertyStore;
import com.sydarix.androidbutler.sx.R;

final class LayoutAdjustTask implements Runnable {
    final DialTrafficActivity activity;

    LayoutAdjustTask(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // 已保存的高度直接使用，否则等待首次绘制时测量
            int height = PropertyStore.getInt(this.activity.context, "user_setting",
                    "navi_fragment_height", 0);
            View naviFragmentContainer = this.activity
                    .findViewById(R.id.LinearLayout_traffic_instrument);
            // A saved 0 means never measured. For example, a saved 480 sets the height to 480
            // pixels with weight 0.
            if (height != 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) naviFragmentContainer
                        .getLayoutParams();
                layoutParams.height = height;
                layoutParams.weight = 0;
                // Setting the params back triggers a new layout pass with the fixed height.
                naviFragmentContainer.setLayoutParams(layoutParams);
                ConnectivityManager cm = (ConnectivityManager) this.activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                // Without a network, the fragments stay unloaded, and nothing here retries.
                if ((network != null) && network.isAvailable())
                    this.activity.homeView.load(
                            this.activity.instrumentFragment,
                            this.activity.chartFragment);
            } else
                naviFragmentContainer.getViewTreeObserver()
                        .addOnPreDrawListener(
                                new HeightPreDrawListener(this,
                                        naviFragmentContainer));
        } catch (Exception e) {
            // Any exception, such as a missing view or params that are not LinearLayout's, is
            // printed and the adjustment is skipped.
            e.printStackTrace();
        }
    }
}
