package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfo;

import java.util.ArrayList;

/**
 * Traffic package lookups behind a single shared instance.
 */
public abstract class PackageStore {
    private static PackageStore instance;
    protected Context context;

    protected PackageStore(Context context) {
        this.context = context;
    }

    /**
     * The first call creates a PhoneNumberStore bound to its context; later arguments are ignored.
     */
    public static PackageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberStore(context);
        }
        return instance;
    }

    public abstract void clearAll();

    public abstract TrafficInfo findByCode(String code);

    public abstract TrafficInfo findByDate(String date);

    public abstract TrafficInfo findByKeys(String firstKey, String secondKey);

    public abstract TrafficInfo findByNumber(String number);

    public abstract TrafficInfo findByTag(String tag);

    public abstract java.util.ArrayList<TrafficInfo> listByOwner(String owner);

    public abstract void save(TrafficInfo info);
}
