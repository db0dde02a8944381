/*
 * Abstract query and update API over per-app traffic logs. It covers daily and monthly reports,
 * per-network sums, the top traffic app, idle and locked traffic by date, and deleting or
 * restoring an app's records by package name. getInstance lazily creates one shared TrafficDao,
 * and all callers share it.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;

import java.util.ArrayList;

public abstract class TrafficLogStore {
    private static TrafficLogStore instance;
    protected Context context;

    protected TrafficLogStore(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept. Creation is unsynchronized.
     */
    public static TrafficLogStore getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficDao(context);
        }
        return instance;
    }

    public abstract long getTodayMaxTraffic(String network);

    public abstract long getLockedTraffic(String date);

    public abstract void restoreRecord(String packageName);

    public abstract void deleteRecord(String packageName);

    public abstract TrafficMaxApplication getMaxTrafficApp();

    public abstract boolean hasRecord(String date);

    public abstract Long getLockedIdleTraffic(int month, String date);

    public abstract long getSumByKey(int type, String date);

    public abstract long getIdleTraffic(String date);

    public abstract ArrayList<AppTraffic> listDetails(int type);

    /**
     * The two overloads differ only in the last parameter: a limit string or an all flag.
     */
    public abstract ArrayList<AppTrafficRecord> listRecords(String mode, String date, String limit);

    public abstract ArrayList<AppTrafficRecord> listRecords(String mode, String date, boolean all);

    public abstract ArrayList<TrafficEstimateMonthReport> listSummaries();

    public abstract ArrayList<TrafficDailyReport> listDailyReports(int uid, String date);

    public abstract long getMaxTraffic(int uid, int second);

    public abstract long sumTraffic(int network, int timeRange);
}
