/*
 * Reports per-app traffic growth between successive polls. Each getAppTrafficMap call loads the
 * app list and reads each uid's cumulative tx and rx counters, taking zero or negative readings as
 * 0. On the first two calls it only stores those readings as the baseline and returns null. Later
 * calls add a TrafficRecord for each uid and direction whose counter rose, then move that uid's
 * baseline to the new reading, so each map holds only growth since the previous call. The map is
 * kept as previousUsage so buildUsageEntry can carry a record's start time and count across
 * consecutive calls.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.AppTrafficKey;
import com.sydarix.businesslogicproject.bean.TrafficRecord;
import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.manager.AppListLoader;
import com.sydarix.storetraffic.database.TrafficBytes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collector of the difference of app traffic between the baseline and the current.
 */
public final class AppTrafficCollector extends AppTrafficStore {

    private AppTrafficKey currentKey;
    /**
     * The map returned by the previous call, or null after a failed one; buildUsageEntry reads it
     * to continue records.
     */
    private HashMap<AppTrafficKey, TrafficRecord> previousUsage;
    private HashMap<AppTrafficKey, TrafficRecord> currentUsage;
    /**
     * uid to the last counter reading that growth is measured against; txBytes and rxBytes hold
     * the reading taken during the current call.
     */
    private HashMap<Integer, Long> txBaseline;
    private HashMap<Integer, Long> rxBaseline;
    private HashMap<Integer, Long> txBytes;
    private HashMap<Integer, Long> rxBytes;

    private ArrayList<ApplicationInfo> appList;

    /**
     * Both flags start true, so exactly two calls are spent on baseline readings before any
     * traffic is reported.
     */
    private boolean secondRun = true;
    private boolean firstRun = true;

    /**
     * Apps whose traffic rose during the current call and had not been reported before; cleared at
     * the start of each counting pass.
     */
    private ArrayList<ApplicationInfo> changedApps = new ArrayList<ApplicationInfo>();
    private ArrayList<ApplicationInfo> changedAppsSnapshot;
    /**
     * Only ever set to true here, so an app enters changedApps on the first call that sees it grow
     * and never on later calls of this instance.
     */
    private HashMap<Integer, Boolean> notifiedApps;

    private boolean stopped;

    protected AppTrafficCollector(Context context) {
        super(context);

        if (changedAppsSnapshot == null) {
            changedAppsSnapshot = new ArrayList<ApplicationInfo>();
        }

        if (notifiedApps == null) {
            notifiedApps = new HashMap<Integer, Boolean>();
        }

        stopped = false;
        firstRun = true;
        // 获取基线
        txBaseline = new HashMap<Integer, Long>();
        rxBaseline = new HashMap<Integer, Long>();
        txBytes = new HashMap<Integer, Long>();
        rxBytes = new HashMap<Integer, Long>();
    }

    @Override
    public HashMap<AppTrafficKey, TrafficRecord> getAppTrafficMap() {
        HashMap<AppTrafficKey, TrafficRecord> temp = null;

        if (txBaseline != null && rxBaseline != null
                && txBytes != null
                && rxBytes != null) {
            try {
                appList = AppListLoader.getInstance(sContext).loadApps();
                currentUsage = new HashMap<AppTrafficKey, TrafficRecord>();

                if (firstRun || secondRun) {
                    int uid;

                    if (txBaseline != null && rxBaseline != null) {
                        for (int i = 0; i < appList.size(); i++) {
                            uid = appList.get(i).getUid();
                            // Each counter is read twice, once for the test and once for the
                            // value; a reading of -1 is stored as a baseline of 0.
                            txBaseline.put(uid, (TrafficBytes.getTxBytes(sContext, uid) <= 0) ? 0 : TrafficBytes.getTxBytes(sContext, uid));
                            rxBaseline.put(uid, (TrafficBytes.getRxBytes(sContext, uid) <= 0) ? 0 : TrafficBytes.getRxBytes(sContext, uid));
                        }
                    }

                    // the first two runs only record the baseline
                    if (firstRun) {
                        firstRun = false;
                        return temp;
                    } else if (secondRun) {
                        secondRun = false;
                        return temp;
                    }
                }
                if (changedApps == null) {
                    changedApps = new ArrayList<ApplicationInfo>();
                } else {
                    changedApps.clear();
                }


                for (int i = 0; i < appList.size(); i++) {
                    if (txBytes == null || rxBytes == null) {
                        break;
                    }
                    int uid = appList.get(i).getUid();

                    txBytes.put(uid, (TrafficBytes.getTxBytes(sContext, uid) <= 0) ? 0 : TrafficBytes.getTxBytes(sContext, uid));
                    // A missing reading or baseline counts as 0. Example: baseline 5000 and
                    // reading 7000 give 2000, which becomes a record; a reading of 3000 gives
                    // -2000, so no record is made, but the baseline still drops to 3000.
                    long txDifference = (txBytes.get(uid) == null ? 0 : txBytes.get(uid)) -
                            (txBaseline.get(uid) == null ? 0 : txBaseline.get(uid));
                    // Like rx, tx only records increases.
                    if (txDifference > 0) {
                        TrafficRecord record = buildUsageEntry(appList, i, txDifference, false);

                        // Upload entries are keyed with tx true, and the download entry below uses
                        // tx false, so one uid can have two entries.
                        currentKey = new AppTrafficKey();
                        currentKey.setUid(uid);
                        currentKey.setTx(true);

                        currentUsage.put(currentKey, record);
                    }

                    rxBytes.put(uid, (TrafficBytes.getRxBytes(sContext, uid) <= 0) ? 0 : TrafficBytes.getRxBytes(sContext, uid));
                    long rxDifference = (rxBytes.get(uid) == null ? 0 : rxBytes.get(uid)) -
                            (rxBaseline.get(uid) == null ? 0 : rxBaseline.get(uid));
                    if (rxDifference > 0) {
                        TrafficRecord record = buildUsageEntry(appList, i, rxDifference, true);
                        currentKey = new AppTrafficKey();
                        currentKey.setUid(uid);
                        currentKey.setTx(false);
                        currentUsage.put(currentKey, record);
                    }

                    if (txDifference > 0 || rxDifference > 0) {
                        if (notifiedApps.get(uid) == null || !notifiedApps.get(uid)) {
                            changedApps.add(appList.get(i));
                        }

                        notifiedApps.put(uid, true);
                    }

                    // This aliases changedApps rather than copying it; getInstalledApps hands out
                    // a copy, so the next call's clear() leaves a list returned earlier as it was.
                    changedAppsSnapshot = changedApps;

                    // Every visited app's baseline moves up whether or not it grew; if the pass
                    // stops early, apps not yet visited keep their old baseline.
                    txBaseline.put(uid, txBytes.get(uid));
                    rxBaseline.put(uid, rxBytes.get(uid));
                }

            } catch (Exception ex) {
                // A pass that fails partway publishes and returns no map rather than a partial one.
                ex.printStackTrace();
                currentUsage = null;
            } finally {
                // Runs on every path, so a baseline call leaves an empty map and a failed call
                // leaves null, and the next records then start fresh.
                previousUsage = currentUsage;
                if (stopped) {
                    return null;
                }
                temp = currentUsage;
            }
        }
        return temp;
    }

    /**
     * Builds the record for apps[index] with the given growth; the lookup key is made by the
     * two-argument AppTrafficKey constructor from the uid and the rx flag.
     */
    private TrafficRecord buildUsageEntry(ArrayList<ApplicationInfo> apps, int index, long usage, boolean rx) {
        int uid = apps.get(index).getUid();

        AppTrafficKey key = new AppTrafficKey(uid, rx);

        TrafficRecord record = new TrafficRecord();
        record.setApp(apps.get(index));
        record.setTraffic(usage);

        // An entry from the previous call keeps its startTime and adds one to its count. Example:
        // growth on three calls in a row gives counts 1, 2 and 3 with one start time; a call
        // without growth leaves no entry, so the next growth restarts at count 1.
        if (previousUsage != null && previousUsage.get(key) != null) {
            if (previousUsage != null && previousUsage.get(key) != null) {
                record.startTime = previousUsage.get(key).startTime;
                record.setCount(previousUsage.get(key).getCount() + 1);
            }
        } else {
            record.startTime = System.currentTimeMillis();
            record.setCount(1);

        }


        record.setEndTime(System.currentTimeMillis());
        // The tx flag is always the inverse of rx.
        record.setTx(!rx);
        return record;
    }

    @Override
    public ArrayList<ApplicationInfo> getInstalledApps() {
        return new ArrayList<ApplicationInfo>(changedAppsSnapshot);
    }

}
