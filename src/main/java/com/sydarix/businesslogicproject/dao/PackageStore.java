/*
 * Abstract store of TrafficInfo package records keyed by phone number. It offers lookups for
 * province, country, idle and total packages, a lookup by phone plus type, listing, saving and
 * clearing. getInstance lazily creates one shared PhoneNumberStore.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfo;

import java.util.ArrayList;

public abstract class PackageStore {
    private static PackageStore instance;
    protected Context context;

    protected PackageStore(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept for the process. Later calls return the same instance
     * whatever context they pass.
     */
    public static PackageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberStore(context);
        }
        return instance;
    }

    public abstract void clearAll();

    public abstract TrafficInfo findProvincePackage(String phone);

    public abstract TrafficInfo findTotal(String phone);

    public abstract TrafficInfo findByKeys(String phone, String type);

    public abstract TrafficInfo findCountryPackage(String phone);

    public abstract TrafficInfo findIdlePackage(String phone);

    public abstract ArrayList<TrafficInfo> listByOwner(String phone);

    public abstract void save(TrafficInfo info);
}
