/*
 * Runs on a worker thread to scan one installed package and reports progress to the AdActivity's
 * handler as message codes: 4 before work starts, 5 carrying the resulting AppInfo, and 6 at the
 * end.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.AppInfo;

final class AppInfoRunnable
implements Runnable {
    private final PackageInfo info;
    final AdActivity activity;

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(4);
        try {
            this.activity.scanner.startScan(2);
            AppInfo app = this.activity.scanner.getAppInfo(this.info);
            if (app != null) {
                // Only a non-null scan result gets its label from the package manager and is sent
                // as message 5.
                app.setAppLabel(this.info.applicationInfo.loadLabel(this.activity.context.getPackageManager()).toString());
                Message msg = this.activity.handler.obtainMessage();
                msg.obj = app;
                msg.what = 5;
                this.activity.handler.sendMessage(msg);
            }
            this.activity.scanner.stopScan();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Sent outside the try, so code 6 arrives even when the scan throws; stopScan is then
        // skipped.
        this.activity.handler.sendEmptyMessage(6);
    }

    AppInfoRunnable(AdActivity adActivity, PackageInfo packageInfo) {
        this.activity = adActivity;
        this.info = packageInfo;
    }
}
