/*
 * Abstract store of BalanceInfo usage rows keyed by phone number, with find, insert and update.
 * getInstance lazily creates one shared SqliteUsageStore.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.BalanceInfo;

public abstract class UsageStore {
    private static UsageStore instance;
    protected Context context;

    protected UsageStore(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept, and creation is unsynchronized.
     */
    public static UsageStore getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteUsageStore(context);
        }
        return instance;
    }

    public abstract BalanceInfo findUsage(String phoneNumber);

    public abstract void insertUsage(BalanceInfo balanceInfo);

    public abstract void updateUsage(BalanceInfo balanceInfo);
}
