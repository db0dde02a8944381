/*
 * Reads and updates per-app traffic records in the tables of TrafficDatabase, turning grouped SQL
 * sums and maxima into beans, plain long totals and per-day or per-month report lists. Date
 * windows come from AppUtils and are spliced into the SQL. List methods also attach icons from
 * PackageManager, and listDetails adds firewall states from FirewallUtils. The only shared state
 * is the context inherited from TrafficLogStore. Each query opens its own cursor and closes it in
 * a finally block; a caught failure is printed and whatever was gathered so far, 0, or null is
 * returned.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.sydarix.util.AppUtils;
import com.sydarix.util.FirewallUtils;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;

/**
 * Every method gets its database through TrafficDatabase.getInstance(context), so calls can come
 * in any order and need no setup beyond construction.
 */
public final class TrafficDao extends TrafficLogStore {
    protected TrafficDao(Context context) {
        super(context);
    }

    @Override
    public final void deleteRecord(String packageName) {
        ContentValues contentValues = new ContentValues();
        // Marks the rows instead of removing them: every traffic-table row with this package name
        // gets flag "1", and restoreRecord writes "0" back, so no data is lost.
        contentValues.put("flag", "1");
        TrafficDatabase.getInstance(this.context).update(TrafficDatabase.trafficTable, contentValues, "package_name=?", new String[]{packageName});
    }

    @Override
    public final void restoreRecord(String packageName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", "0");
        TrafficDatabase.getInstance(this.context).update(TrafficDatabase.trafficTable, contentValues, "package_name=?", new String[]{packageName});
    }

    @Override
    public final ArrayList<AppTraffic> listDetails(int type) {
        String orderBy;
        Cursor cursor = null;
        PackageManager packageManager = this.context.getPackageManager();
        ArrayList<AppTraffic> appTraffics = new ArrayList<>();
        if (type == 0) {
            orderBy = "gtotal desc";
        } else {
            orderBy = "wtotal desc";
        }
        try {
            // The left join keeps every app in the mobile-apps table, even one with no traffic
            // rows in the period; its SUMs are NULL and read back as 0. This app's own package is
            // left out, and the today columns count only rows dated AppUtils.getToday().
            cursor = TrafficDatabase.getInstance(this.context).query("(select * from " + TrafficDatabase.mobileAppsTable + " where package_name<>'" + this.context.getPackageName() + "') a left join (select * from " + TrafficDatabase.trafficTable + " where date >= '" + AppUtils.getPeriodStart() + "' and date <= '" + AppUtils.getPeriodEnd() + "') b on a.package_name = b.package_name", new String[]{" a.uid as uid", "a.app_name as app_name", "a.package_name as package_name", "SUM(b.g_rx+b.g_tx) as gtotal", "SUM(b.wifi_rx+b.wifi_tx) as wtotal", "SUM(case when b.date = '" + AppUtils.getToday() + "' then b.g_rx+b.g_tx else 0 end) as gtodaytotal", "SUM(case when b.date = '" + AppUtils.getToday() + "' then b.wifi_rx+b.wifi_tx else 0 end) as wtodaytotal"}, null, null, "a.uid,a.app_name,a.package_name", null, orderBy);
            // Any exception ends the loop, and the entries built up to that point are returned.
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                AppTraffic appTraffic = new AppTraffic();
                appTraffic.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                appTraffic.setName(cursor.getString(cursor.getColumnIndex("app_name")));
                try {
                    appTraffic.setIcon(packageManager.getApplicationIcon(cursor.getString(cursor.getColumnIndex("package_name"))));
                } catch (PackageManager.NameNotFoundException e) {
                    // the entry is kept without an icon
                }
                long mobileTotal = cursor.getLong(cursor.getColumnIndex("gtotal"));
                long wifiTotal = cursor.getLong(cursor.getColumnIndex("wtotal"));
                long mobileToday = cursor.getLong(cursor.getColumnIndex("gtodaytotal"));
                long wifiToday = cursor.getLong(cursor.getColumnIndex("wtodaytotal"));
                // The period totals go to the country and province setters and the today totals to
                // the gprs and Wi-Fi setters, all as decimal strings of bytes.
                appTraffic.setCountryUsed(String.valueOf(mobileTotal));
                appTraffic.setProvinceUsed(String.valueOf(wifiTotal));
                appTraffic.setGprsUsed(String.valueOf(mobileToday));
                appTraffic.setWifiUsed(String.valueOf(wifiToday));
                // The firewall state is looked up by the uid in string form: the Wi-Fi rule and
                // flag feed the month fields, and the gprs rule and flag feed the day fields.
                appTraffic.setNormalBlockedMonth(FirewallUtils.getWifiRule(this.context, String.valueOf(appTraffic.getUid())));
                appTraffic.setScreenBlockedMonth(FirewallUtils.getWifiFlag(this.context, String.valueOf(appTraffic.getUid())));
                appTraffic.setNormalBlockedDay(FirewallUtils.getGprsRule(this.context, String.valueOf(appTraffic.getUid())));
                appTraffic.setScreenBlockedDay(FirewallUtils.getGprsFlag(this.context, String.valueOf(appTraffic.getUid())));
                appTraffics.add(appTraffic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return appTraffics;
    }

    @Override
    public final boolean hasRecord(String date) {
        Cursor cursor = null;
        long total = 0;
        try {
            // This is an aggregate with no GROUP BY, so it yields one row; when there are no
            // earlier rows the SUM is NULL and reads as 0, so the method returns false.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficTable, new String[]{"SUM(g_rx+g_tx) AS totalTraffic"}, "date< ?", new String[]{date}, null, null, null);
            boolean moveToFirst = cursor.moveToFirst();
            while (moveToFirst) {
                total = cursor.getLong(cursor.getColumnIndex("totalTraffic"));
                moveToFirst = cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // True only when mobile traffic stored before the given date adds up to more than zero
        // bytes.
        return total > 0;
    }

    @Override
    public final ArrayList<AppTrafficRecord> listRecords(String mode, String date, boolean all) {
        // When all is false, only rows with at least 1024*10 = 10,240 bytes of mobile traffic are
        // listed. When all is true, all rows are listed.
        return queryTrafficRecords(mode, date, !all ? "(g_rx+g_tx) >=1024*10" : null, null);
    }

    @Override
    public final ArrayList<AppTrafficRecord> listRecords(String mode, String date, String limit) {
        // The limit string goes straight to the SQL LIMIT clause; null lists every row.
        return queryTrafficRecords(mode, date, null, limit);
    }

    /**
     * The date must start with "yyyy-MM"; a part that is not a number throws a
     * NumberFormatException from parseInt before any query runs, and the catch block below does
     * not cover it.
     */
    private ArrayList<AppTrafficRecord> queryTrafficRecords(String mode, String date, String selection, String limit) {
        PackageManager packageManager = this.context.getPackageManager();
        ArrayList<AppTrafficRecord> records = new ArrayList<>();
        String[] dateParts = date.split("-");
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]);
        // Both derived tables group the mobileapps rows joined with the chosen month, so the outer
        // selection and ordering on g_rx+g_tx work on monthly sums per app. An app with no traffic
        // that month still has a row, with NULL sums.
        String gprsTable = "( select a.uid as uid,a.app_name as app_name,a.package_name as package_name,sum(b.g_rx) as g_rx,sum(b.g_tx) as g_tx,(sum(b.g_rx)+sum(b.g_tx)) as total,a.flag from mobileapps a left join (select * from "
                + TrafficDatabase.trafficTable + " where date >= '" + AppUtils.getMonthStart(year, month)
                + "' and date<='" + AppUtils.getMonthEnd(year, month)
                + "') b on a.package_name = b.package_name group by a.uid,a.app_name,a.package_name order by a.uid desc) ";
        String detailTable = "( select a.uid as uid,a.app_name as app_name,a.package_name as package_name,sum(b.g_rx) as g_rx,sum(b.g_tx) as g_tx,(sum(b.g_rx)+sum(b.g_tx)) as total,a.flag from mobileapps a left join (select * from "
                + TrafficDatabase.trafficDetailTable + " where date >= '" + AppUtils.getMonthStart(year, month)
                + "' and date<='" + AppUtils.getMonthEnd(year, month)
                + "') b on a.package_name = b.package_name group by a.uid,a.app_name,a.package_name order by a.uid desc) ";
        // Mode "gprs" reads the traffic table; any other mode reads the detail table.
        String table = !mode.equals("gprs") ? detailTable : gprsTable;
        Cursor cursor = null;
        try {
            // Only NumberFormatException is caught here; any other exception from the query or the
            // loop reaches the caller.
            cursor = TrafficDatabase.getInstance(this.context).query(table, new String[]{"uid", "app_name", "package_name", "g_rx", "g_tx", "flag"}, selection, null, null, null, "(g_rx+g_tx) desc", limit);
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                AppTrafficRecord appTrafficRecord = new AppTrafficRecord();
                appTrafficRecord.setPackageName(packageName);
                appTrafficRecord.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                appTrafficRecord.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
                appTrafficRecord.setDeletedFlag(cursor.getString(cursor.getColumnIndex("flag")));
                long rx = cursor.getLong(cursor.getColumnIndex("g_rx"));
                long tx = cursor.getLong(cursor.getColumnIndex("g_tx"));
                appTrafficRecord.setTotal(rx + tx);
                try {
                    appTrafficRecord.setIcon(packageManager.getApplicationIcon(cursor.getString(cursor.getColumnIndex("package_name"))));
                } catch (PackageManager.NameNotFoundException e) {
                    // the record is kept without an icon
                }
                // remaining days of the plan are only estimated for the current month
                if (date.substring(0, 7).equals(AppUtils.getToday().substring(0, 7))) {
                    // The plan and the locked usage are looked up again for each row; only the
                    // daily rate below depends on the row.
                    String accountId = AccountManager.getInstance(this.context).getPhoneNumber();
                    TrafficInfo trafficInfo = PackageStore.getInstance(this.context).findByKeys(accountId, "total");
                    if (!trafficInfo.isFixed()) {
                        // getAllUse is taken as megabytes, and the cast to long happens before the
                        // multiplication, so a fraction is dropped: "1.5" gives 1 * 1024 * 1024 =
                        // 1,048,576 bytes.
                        long total = (long) Double.parseDouble(trafficInfo.getAllUse()) * 1024L * 1024L;
                        // The month's locked-screen traffic serves as the amount already used.
                        long used = new TrafficDao(this.context).getMonthLockedTraffic();
                        // The app's average bytes per day so far this month, from its monthly sum
                        // divided by the days elapsed.
                        long daily = (rx + tx) / AppUtils.getDaysElapsed();
                        if (total > used) {
                            if (daily == 0L) {
                                appTrafficRecord.setRemainingDays("30+");
                            } else if (daily > 0L) {
                                // Example: a 1024 MB plan is 1,073,741,824 bytes; with 73,741,824
                                // used, 1,000,000,000 remain, and at 50,000,000 a day that gives
                                // 20. At 10,000,000 a day it gives 100, which is shown as "30+".
                                long days = (total - used) / daily;
                                if (days > 30L) {
                                    appTrafficRecord.setRemainingDays("30+");
                                } else {
                                    appTrafficRecord.setRemainingDays(String.valueOf((int) days));
                                }
                            }
                        } else {
                            // The plan is used up, so "0" is shown.
                            appTrafficRecord.setRemainingDays(String.valueOf(0));
                        }
                    } else {
                        // "---" is shown when the plan is fixed, and also for any month other than
                        // the current one.
                        appTrafficRecord.setRemainingDays("---");
                    }
                } else {
                    appTrafficRecord.setRemainingDays("---");
                }
                records.add(appTrafficRecord);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Sums mobile rx and tx from the locked table strictly between AppUtils.getRangeStart() and
     * getRangeEnd(), comparing the values as SQLite DATETIMEs. With no matching rows the NULL sums
     * read as 0.
     */
    private long getMonthLockedTraffic() {
        Cursor cursor = null;
        long total = 0;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficLockedTable, new String[]{"SUM(g_rx) AS g_rx", "SUM(g_tx) AS g_tx"}, "(DATETIME(date)<DATETIME('" + AppUtils.getRangeEnd() + "') and DATETIME(date)>DATETIME('" + AppUtils.getRangeStart() + "'))", null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    total = cursor.getLong(cursor.getColumnIndex("g_rx")) + cursor.getLong(cursor.getColumnIndex("g_tx"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    @Override
    public final long getLockedTraffic(String date) {
        Cursor cursor = null;
        long total = 0;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficLockedTable, new String[]{"SUM(g_rx) AS g_rx", "SUM(g_tx) AS g_tx"}, "date =?", new String[]{date}, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    total = cursor.getLong(cursor.getColumnIndex("g_rx")) + cursor.getLong(cursor.getColumnIndex("g_tx"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    @Override
    public final long sumTraffic(int network, int timeRange) {
        String[] columns;
        Cursor cursor = null;
        String timeRangeClause;
        if (network == 0) {
            columns = new String[]{"MAX(g_rx+g_tx) AS total"};
        } else if (network == 1) {
            columns = new String[]{"MAX(wifi_rx+wifi_tx) AS total"};
        } else {
            columns = null;
        }
        if (timeRange != -1) {
            timeRangeClause = "time_range=" + timeRange + " and ";
        } else {
            timeRangeClause = "";
        }
        long total = 0;
        try {
            // Grouping by date gives one row per day of the period, each holding that day's
            // largest single-app value, with this app excluded. The loop overwrites total, so the
            // value of the last row read is returned.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficTable, columns, timeRangeClause + "date>='" + AppUtils.getPeriodStart() + "' and date<='" + AppUtils.getPeriodEnd() + "' and package_name<>'" + this.context.getPackageName() + "'", null, "date", null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    total = cursor.getLong(cursor.getColumnIndex("total"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    @Override
    public final long getMaxTraffic(int uid, int second) {
        Cursor cursor = null;
        long max = 0;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficTable, new String[]{"MAX(g_rx+g_tx) AS total_gprs"}, "date>'" + AppUtils.getRangeStart() + "' and date<'" + AppUtils.getRangeEnd() + "' and time_range=0 and uid=" + uid, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    max = cursor.getLong(cursor.getColumnIndex("total_gprs"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return max;
    }

    @Override
    public final long getTodayMaxTraffic(String network) {
        Cursor cursor = null;
        String column = "";
        if ("gprs".equals(network)) {
            column = "MAX(new_traffic.g_rx+new_traffic.g_tx) AS TOTAL";
        } else if ("wifi".equals(network)) {
            column = "MAX(new_traffic.wifi_rx+new_traffic.wifi_tx) AS TOTAL";
        }
        long max = 0;
        try {
            // The inner GROUP BY uid has no aggregates, so SQLite returns the columns of one row
            // of each group. The outer MAX then compares those per-uid values.
            String table = "(select g_tx,g_rx,wifi_rx,wifi_tx from " + TrafficDatabase.trafficTable + " where date='" + AppUtils.getToday() + "' and package_name<>'" + this.context.getPackageName() + "' group by uid) as new_traffic ";
            cursor = TrafficDatabase.getInstance(this.context).query(table, new String[]{column}, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    max = cursor.getLong(cursor.getColumnIndex("TOTAL"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return max;
    }

    @Override
    public final ArrayList<TrafficDailyReport> listDailyReports(int uid, String date) {
        // The two halves form one parenthesised union: this half opens the bracket and carries
        // normal traffic in a1/a2 with zeros in a3/a4, and the locked half mirrors that. The outer
        // query can then sum both per date.
        String normalHalf = "(select sum(g_rx) as a1 ,sum(g_tx) as a2 ,0 a3,0 a4 ,date,uid from traffic  where uid=" + uid + " and  substr(date,1,7)='" + date.substring(0, 7) + "'  group by date ";
        String lockedHalf = "select 0 a1,0 a2,sum(g_rx) as a3,sum(g_tx) as a4, date ,uid from trafficLocked  where uid=" + uid + " and  substr(date,1,7)='" + date.substring(0, 7) + "' group by date)";
        String table = normalHalf + "  union all  " + lockedHalf;
        ArrayList<TrafficDailyReport> reports = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Repeats the month and uid filters already applied inside each half; the outer query
            // then groups and orders by date.
            String selection = "substr(date,1,7)='" + date.substring(0, 7) + "'and uid=" + uid;
            cursor = TrafficDatabase.getInstance(this.context).query(table, new String[]{"sum(a1)as g_rx", "sum(a2)as g_tx", "sum(a3)as t_g_rx", "sum(a4)as t_g_tx", "date", "uid"}, selection, null, "date", null, "date");
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                TrafficDailyReport trafficDailyReport = new TrafficDailyReport();
                long rx = cursor.getLong(cursor.getColumnIndex("g_rx"));
                long tx = cursor.getLong(cursor.getColumnIndex("g_tx"));
                long lockedRx = cursor.getLong(cursor.getColumnIndex("t_g_rx"));
                long lockedTx = cursor.getLong(cursor.getColumnIndex("t_g_tx"));
                // Characters 8 to 10 of a "yyyy-MM-dd" value, which is the two-digit day, are what
                // setData receives.
                String day = cursor.getString(cursor.getColumnIndex("date")).substring(8, 10);
                trafficDailyReport.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                trafficDailyReport.setGprsTrafficTotal(rx + tx);
                // The "with unit" field gets the plain byte count as a string, with no unit added.
                trafficDailyReport.setGprsTrafficTotalWithUnit(String.valueOf(rx + tx));
                trafficDailyReport.setLockScreenTrafficTotal(lockedRx + lockedTx);
                trafficDailyReport.setData(day);
                reports.add(trafficDailyReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reports;
    }

    @Override
    public final ArrayList<TrafficEstimateMonthReport> listSummaries() {
        Cursor cursor = null;
        ArrayList<TrafficEstimateMonthReport> reports = new ArrayList<>();
        boolean firstMonth = true;
        try {
            // Months are stored as "yyyyMM" strings, so sorting them ascending also sorts them
            // chronologically within the table.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.flowHistoryTable, null, null, null, null, null, "month asc");
            while (cursor.moveToNext()) {
                String storedMonth = cursor.getString(cursor.getColumnIndex("month"));
                String year = storedMonth.substring(0, 4);
                String month = storedMonth.substring(4);
                String date = year + "-" + month;
                // fill the months before the first stored one with empty entries
                if (firstMonth) {
                    // Pads from January up to the first stored month of that year; a first month
                    // of "05" adds zero-total entries "-01" to "-04" with that year, so the list
                    // starts at month one.
                    for (int i = 1; i < Integer.parseInt(month); i++) {
                        TrafficEstimateMonthReport emptyReport = new TrafficEstimateMonthReport();
                        emptyReport.setTrafficTotal(0L);
                        if (i < 10) {
                            emptyReport.setDate(year + "-0" + i);
                        } else {
                            emptyReport.setDate(year + "-" + i);
                        }
                        reports.add(emptyReport);
                    }
                    firstMonth = false;
                }
                TrafficEstimateMonthReport report = new TrafficEstimateMonthReport();
                // hasuse is megabytes read as a float and truncated to whole megabytes before
                // scaling: 12.7 becomes 12 * 1024 * 1024 bytes.
                report.setTrafficTotal(((long) cursor.getFloat(cursor.getColumnIndex("hasuse"))) * 1024 * 1024);
                report.setDate(date);
                reports.add(report);
            }
            // With no recorded update time, the current month from AppUtils stands in for it.
            String updateTime = TrafficBase.getInstance(this.context).provinceTraffic.getUpdateTime();
            if (TextUtils.isEmpty(updateTime)) {
                updateTime = AppUtils.getCurrentMonth();
            }
            // If the list is empty, reading the last entry throws and lastMonth stays 0, so the
            // live usage is appended as a new entry.
            int lastMonth = 0;
            try {
                lastMonth = Integer.parseInt(reports.get(reports.size() - 1).getDate().substring(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the check on the update time passes and the last entry already reaches the
            // current month number, the live used traffic is added to that entry. Otherwise it
            // becomes a new entry whose date is never set.
            if (AppUtils.checkMonth(updateTime, updateTime) && lastMonth >= AppUtils.getCurrentMonthNumber()) {
                TrafficEstimateMonthReport lastReport = reports.get(reports.size() - 1);
                // TrafficDataProvider reports the used traffic as a megabyte string; it is scaled
                // to bytes in float before the cast to long.
                lastReport.setTrafficTotal(lastReport.getTrafficTotal() + ((long) (Float.parseFloat(TrafficDataProvider.getInstance(this.context).getUsedTraffic()) * 1024.0f * 1024.0f)));
            } else {
                TrafficEstimateMonthReport currentReport = new TrafficEstimateMonthReport();
                currentReport.setTrafficTotal((long) (Float.parseFloat(TrafficDataProvider.getInstance(this.context).getUsedTraffic()) * 1024.0f * 1024.0f));
                reports.add(currentReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reports;
    }

    @Override
    public final Long getLockedIdleTraffic(int month, String date) {
        Cursor cursor = null;
        Long traffic = 0L;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficLockedTable, new String[]{"SUM(g_rx+g_tx) AS traffic", "date"}, "time_range=1 and date = ? ", new String[]{date}, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    traffic = cursor.getLong(cursor.getColumnIndex("traffic"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return traffic;
    }

    /**
     * The date's mobile traffic booked with the screen on and locked: with type 1 that of the whole
     * day, else that of its idle hours (time_range 1).
     */
    @Override
    public final long getSumByKey(int type, String date) {
        Cursor cursor = null;
        long sum = 0;
        try {
            // UNION ALL keeps identical rows from both tables so none are dropped from the sum.
            // The optional outer WHERE filters the merged rows by time_range. The sum column has
            // no alias, so it is read by index 0.
            cursor = TrafficDatabase.getInstance(this.context).rawQuery("select sum(g_rx+g_tx) from (select g_rx,g_tx,time_range from "
                    + TrafficDatabase.trafficTable + " where date=? union all select g_rx,g_tx,time_range from "
                    + TrafficDatabase.trafficLockedTable + " where date=?)" + (type == 1 ? "" : " where time_range=1"),
                    new String[]{date, date});
            if (cursor.moveToFirst()) {
                // An aggregate query always returns one row; a NULL sum for a day with no data
                // reads as 0.
                sum = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sum;
    }

    /**
     * The date's mobile traffic of the idle hours, screen on and locked.
     */
    @Override
    public final long getIdleTraffic(String date) {
        // Any type other than 1 adds the time_range=1 filter; 0 is passed here.
        return getSumByKey(0, date);
    }

    @Override
    public final TrafficMaxApplication getMaxTrafficApp() {
        TrafficMaxApplication trafficMaxApplication = null;
        Cursor cursor = null;
        try {
            // Sums each uid's detail traffic on the report date, leaving out this app, and orders
            // the groups ascending by that sum. app_name and package_name come from one row of
            // each group.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficDetailTable, new String[]{"app_name", "package_name", "SUM(g_rx+g_tx) AS traffic"}, "date=? and package_name!=?", new String[]{AppUtils.getReportDate(), this.context.getPackageName()}, "uid", null, " traffic ");
            // Each row replaces the previous object, so the last and largest group is kept. When
            // no rows match, the method returns null.
            while (cursor.moveToNext()) {
                trafficMaxApplication = new TrafficMaxApplication();
                String name = cursor.getString(cursor.getColumnIndex("app_name"));
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                long traffic = cursor.getLong(cursor.getColumnIndex("traffic"));
                trafficMaxApplication.setName(name);
                trafficMaxApplication.setPackageName(packageName);
                trafficMaxApplication.setTraffic(traffic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return trafficMaxApplication;
    }
}
