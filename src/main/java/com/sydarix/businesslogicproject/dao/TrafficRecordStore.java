/*
 * Abstract store of TrafficRecord product entries. It supports lookup by product id, listing by
 * period or type, saving and clearing. getInstance lazily creates one shared TrafficRecordDao.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.storetraffic.bean.TrafficRecord;

import java.util.ArrayList;

public abstract class TrafficRecordStore {
    private static TrafficRecordStore instance;
    protected Context context;

    protected TrafficRecordStore(Context context) {
        this.context = context;
    }

    /**
     * Only the first context is kept, and creation is not synchronized.
     */
    public static TrafficRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficRecordDao(context);
        }
        return instance;
    }

    public abstract void clearAll();

    public abstract TrafficRecord findByProductId(String productId);

    public abstract ArrayList<TrafficRecord> listByPeriod(int period);

    public abstract ArrayList<TrafficRecord> getTrafficByType(int type);

    public abstract void save(TrafficRecord record);

    public abstract int[] getTrafficItems();

    public abstract String getLatestReleaseDate();
}
