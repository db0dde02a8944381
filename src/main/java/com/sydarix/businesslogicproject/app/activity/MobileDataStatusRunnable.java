/*
 * Reports why the network check did not finish, through holder.holder.activity. With Wi-Fi off, it
 * shows a toast when the active network is available and a status text otherwise; with Wi-Fi on,
 * it shows a different status text.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.net.NetworkInfo;

final class MobileDataStatusRunnable
implements Runnable {
    final NetCheckRunnable holder;

    @Override
    public final void run() {
        if (!this.holder.holder.activity.wifiManager.isWifiEnabled()) {
            NetworkInfo activeInfo = this.holder.holder.activity.connectivityManager.getActiveNetworkInfo();
            // A null active network is treated as unavailable.
            if (activeInfo != null && activeInfo.isAvailable()) {
                this.holder.holder.activity.showToast("当前移动数据连接正常！");
            } else {
                this.holder.holder.activity.showStatus("当前状态：移动数据访问可能受限，请注意检查是否有互联网访问权限！");
            }
        } else {
            this.holder.holder.activity.showStatus("当前状态：WIFI已连接，但访问受限，请注意检查是否有互联网访问权限！");
        }
    }

    MobileDataStatusRunnable(NetCheckRunnable holder) {
        this.holder = holder;
    }
}
