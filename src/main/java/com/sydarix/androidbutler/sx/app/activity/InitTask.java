/*
 * Startup background job for the traffic activity. It refreshes user info, runs a fixed series of
 * DataSyncUtil calls in order, and posts InitPostTask to the activity's handler so the UI refresh
 * runs on that handler's thread. Finally it increments a home-entry counter. The post happens only
 * after every sync call has returned.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;

final class InitTask implements Runnable {
    final DialTrafficActivity activity;

    InitTask(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();

        activity.refreshUserInfo();
        // Read before the syncs, so any change they make takes effect only on the next run.
        int webSiteDefault = PropertyStore.getInt(activity
                        .getApplicationContext(), "property_name",
                        "web_site_default", 0);

        DataSyncUtil.syncAllBusiness(context);
        DataSyncUtil.syncDayFlow(context);
        DataSyncUtil.syncPackageHistory(context);
        DataSyncUtil.syncModuleState(context);
        DataSyncUtil.syncSignInfo(context);
        DataSyncUtil.downloadFace(context);
        // the navigation page's search-bar sites and search hot words
        DataSyncUtil.syncSearchModes(context);
        DataSyncUtil.syncHotwords(context);
        // A web_site_default of 2 skips the card module, website and card sequence syncs; the
        // default 0, or any other value, runs them.
        if (webSiteDefault != 2) {
            DataSyncUtil.syncCardModules(context);
            DataSyncUtil.syncWebsites(context);
            // Unlike the other calls, this one receives the activity's context field rather than
            // the application context.
            DataSyncUtil.syncCardSequence(activity.context);
        }

        activity.handler.post(new InitPostTask(this, context));

        // Read-modify-write of home_enter_count, e.g. a stored 4 becomes 5.
        PropertyStore.putInt(context, "property_name",
                "home_enter_count", PropertyStore.getInt(context, "property_name",
                        "home_enter_count", 0) + 1);
    }
}
