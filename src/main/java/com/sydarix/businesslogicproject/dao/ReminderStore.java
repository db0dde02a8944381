/*
 * Abstract store of NaviItem shortcut entries. It covers listing home entries or entries by type,
 * inserting, adding, updating and removing by id, moving an entry behind home, and assigning sort
 * positions. getInstance lazily creates one shared ShortcutDao.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.NaviItem;

import java.util.ArrayList;

public abstract class ReminderStore {
    private static ReminderStore instance;
    protected Context context;

    protected ReminderStore(Context context) {
        this.context = context;
    }

    /**
     * Only the first context is kept, and creation is not synchronized.
     */
    public static ReminderStore getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutDao(context);
        }
        return instance;
    }

    public abstract void assignSortPositions();

    public abstract void updateReminder(NaviItem item);

    public abstract ArrayList<NaviItem> getHomeEntries();

    public abstract ArrayList<NaviItem> getByType(int type);

    public abstract void insertReminder(NaviItem item);

    public abstract void moveBehindHome(int id);

    public abstract void removeById(int id);

    public abstract void addReminder(NaviItem item);
}
