/*
 * Abstract access to stored Notice records, looked up singly or in lists by key or ptype, plus
 * bulk saving. getInstance lazily creates one shared PromotionStorage.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.Notice;

import java.util.List;

public abstract class NoticeStore {
    /**
     * Static, so each constructed instance overwrites the context seen by every subclass.
     */
    protected static Context context;
    private static NoticeStore instance;

    protected NoticeStore(Context context) {
        NoticeStore.context = context;
    }

    /**
     * Only the first call's context is used; later contexts are ignored. The null check is
     * unsynchronized.
     */
    public static NoticeStore getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionStorage(context);
        }
        return instance;
    }

    public abstract List<Notice> getAll();

    public abstract Notice getByKey(String code);

    public abstract Notice getByPtype(String ptype);

    public abstract String getLatestReleaseTime(Context context, String where);

    public abstract List<Notice> listByKey(String ptype);

    public abstract List<Notice> listByPtype(String ptype);

    public abstract void saveAll(List<Notice> notices);
}
