package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;

import java.util.ArrayList;

/**
 * Traffic log queries and counts behind one shared instance.
 */
public abstract class TrafficLogStore {
    private static TrafficLogStore instance;
    protected Context context;

    protected TrafficLogStore(Context context) {
        this.context = context;
    }

    /**
     * Always hands out the same TrafficDao, which is built with the first caller's context and
     * ignores later ones.
     */
    public static TrafficLogStore getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficDao(context);
        }
        return instance;
    }

    public abstract long countByPhone(String phone);

    public abstract long countByTag(String tag);

    public abstract void deleteByPhone(String phone);

    public abstract void deleteRecord(String record);

    public abstract TrafficMaxApplication getCurrentUsage();

    public abstract boolean hasRecord(String record);

    public abstract java.lang.Long findMonthlyId(int month, String key);

    public abstract long getSumByKey(int type, String date);

    public abstract long getRecordTime(String date);

    public abstract ArrayList<AppTraffic> listDetails(int type);

    public abstract ArrayList<AppTrafficRecord> listRecords(String first, String second, String third);

    /**
     * This overload differs from the one above only in its third parameter, boolean instead of
     * String.
     */
    public abstract ArrayList<AppTrafficRecord> listRecords(String first, String second, boolean flag);

    public abstract ArrayList<TrafficEstimateMonthReport> listSummaries();

    public abstract ArrayList<TrafficDailyReport> listServices(int type, String key);

    public abstract long sumFee(int first, int second);

    public abstract long sumTraffic(int first, int second);
}
