package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public final class TrafficDao extends TrafficLogStore {
    protected TrafficDao(Context context) {
        super(context);
    }

    /**
     * Rows are marked rather than removed: flag "1" is set on every traffic row of the package.
     */
    @Override
    public final void deleteRecord(String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", "1");
        TrafficDatabase.getInstance(this.context).update(TrafficDatabase.trafficTable, contentValues, "package_name=?", new String[]{str});
    }

    /**
     * Flag "0" is set on every traffic row of the package, the counterpart of deleteRecord.
     */
    @Override
    public final void deleteByPhone(String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", "0");
        TrafficDatabase.getInstance(this.context).update(TrafficDatabase.trafficTable, contentValues, "package_name=?", new String[]{str});
    }

    /**
     * An argument of 0 sorts by mobile total. Any other value sorts by Wi-Fi total. Both are in
     * descending order.
     */
    @Override
    public final ArrayList<AppTraffic> listDetails(int i) {
        String str;
        Cursor query = null;
        PackageManager packageManager = this.context.getPackageManager();
        ArrayList<AppTraffic> arrayList = new ArrayList<>();
        if (i == 0) {
            str = "gtotal desc";
        } else {
            str = "wtotal desc";
        }
        try {
            // The left join keeps installed apps that had no traffic in the period. This app's own
            // package is left out. The "today" columns only count rows that also fall inside the
            // period.
            query = TrafficDatabase.getInstance(this.context).query("(select * from " + TrafficDatabase.mobileAppsTable + " where package_name<>'" + this.context.getPackageName() + "') a left join (select * from " + TrafficDatabase.trafficTable + " where date >= '" + AppUtils.getPeriodStart() + "' and date <= '" + AppUtils.getPeriodEnd() + "') b on a.package_name = b.package_name", new String[]{" a.uid as uid", "a.app_name as app_name", "a.package_name as package_name", "SUM(b.g_rx+b.g_tx) as gtotal", "SUM(b.wifi_rx+b.wifi_tx) as wtotal", "SUM(case when b.date = '" + AppUtils.getToday() + "' then b.g_rx+b.g_tx else 0 end) as gtodaytotal", "SUM(case when b.date = '" + AppUtils.getToday() + "' then b.wifi_rx+b.wifi_tx else 0 end) as wtodaytotal"}, (String) null, (String[]) null, "a.uid,a.app_name,a.package_name", (String) null, str);
            for (boolean moveToFirst = query.moveToFirst(); moveToFirst; moveToFirst = query.moveToNext()) {
                AppTraffic appTraffic = new AppTraffic();
                appTraffic.setUid(query.getInt(query.getColumnIndex("uid")));
                appTraffic.setName(query.getString(query.getColumnIndex("app_name")));
                try {
                    appTraffic.setIcon(packageManager.getApplicationIcon(query.getString(query.getColumnIndex("package_name"))));
                } catch (PackageManager.NameNotFoundException unused) {
                    // the entry is kept without an icon
                }
                long j = query.getLong(query.getColumnIndex("gtotal"));
                long j2 = query.getLong(query.getColumnIndex("wtotal"));
                long j3 = query.getLong(query.getColumnIndex("gtodaytotal"));
                long j4 = query.getLong(query.getColumnIndex("wtodaytotal"));
                appTraffic.setCountryUsed(String.valueOf(j));
                appTraffic.setProvinceUsed(String.valueOf(j2));
                appTraffic.setGprsUsed(String.valueOf(j3));
                appTraffic.setWifiUsed(String.valueOf(j4));
                // Firewall settings are looked up by the uid written as a decimal string.
                appTraffic.setNormalBlockedMonth(FirewallUtils.getWifiRule(this.context, new StringBuilder().append(appTraffic.getUid()).toString()));
                appTraffic.setScreenBlockedMonth(FirewallUtils.getWifiFlag(this.context, new StringBuilder().append(appTraffic.getUid()).toString()));
                appTraffic.setNormalBlockedDay(FirewallUtils.getGprsRule(this.context, new StringBuilder().append(appTraffic.getUid()).toString()));
                appTraffic.setScreenBlockedDay(FirewallUtils.getGprsFlag(this.context, new StringBuilder().append(appTraffic.getUid()).toString()));
                arrayList.add(appTraffic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return arrayList;
    }

    @Override
    public final boolean hasRecord(String str) {
        Cursor cursor = null;
        long j = 0;
        try {
            // Only mobile traffic strictly before the given date counts. The result is true only
            // when that sum is positive.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficTable, new String[]{"SUM(g_rx+g_tx) AS totalTraffic"}, "date< ?", new String[]{str}, (String) null, (String) null, (String) null);
            boolean moveToFirst = cursor.moveToFirst();
            while (moveToFirst) {
                j = cursor.getLong(cursor.getColumnIndex("totalTraffic"));
                moveToFirst = cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return j > 0;
    }

    @Override
    public final ArrayList<AppTrafficRecord> listRecords(String str, String str2, boolean z) {
        // When z is false, only rows with at least 1024*10 = 10,240 bytes of mobile traffic are
        // listed. When z is true, all rows are listed.
        return queryTrafficRecords(str, str2, !z ? "(g_rx+g_tx) >=1024*10" : null, (String) null);
    }

    @Override
    public final ArrayList<AppTrafficRecord> listRecords(String str, String str2, String str3) {
        // The third argument is passed through as the row limit.
        return queryTrafficRecords(str, str2, (String) null, str3);
    }

    /**
     * The mode string picks the table: exactly "gprs" reads the traffic table, any other value
     * reads the detail table. The date string must start with "yyyy-MM"; the year and month are
     * taken from the first two '-' separated parts.
     */
    private ArrayList<AppTrafficRecord> queryTrafficRecords(String str, String str2, String str3, String str4) {
        PackageManager packageManager = this.context.getPackageManager();
        ArrayList<AppTrafficRecord> arrayList = new ArrayList<>();
        String[] split = str2.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        String gprsTable = "( select a.uid as uid,a.app_name as app_name,a.package_name as package_name,sum(b.g_rx) as g_rx,sum(b.g_tx) as g_tx,(sum(b.g_rx)+sum(b.g_tx)) as total,a.flag from mobileapps a left join (select * from "
                + TrafficDatabase.trafficTable + " where date >= '" + AppUtils.getMonthStart(year, month)
                + "' and date<='" + AppUtils.getMonthEnd(year, month)
                + "') b on a.package_name = b.package_name group by a.uid,a.app_name,a.package_name order by a.uid desc) ";
        String detailTable = "( select a.uid as uid,a.app_name as app_name,a.package_name as package_name,sum(b.g_rx) as g_rx,sum(b.g_tx) as g_tx,(sum(b.g_rx)+sum(b.g_tx)) as total,a.flag from mobileapps a left join (select * from "
                + TrafficDatabase.trafficDetailTable + " where date >= '" + AppUtils.getMonthStart(year, month)
                + "' and date<='" + AppUtils.getMonthEnd(year, month)
                + "') b on a.package_name = b.package_name group by a.uid,a.app_name,a.package_name order by a.uid desc) ";
        String table = !str.equals("gprs") ? detailTable : gprsTable;
        Cursor cursor = null;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(table, new String[]{"uid", "app_name", "package_name", "g_rx", "g_tx", "flag"}, str3, (String[]) null, (String) null, (String) null, "(g_rx+g_tx) desc", str4);
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                AppTrafficRecord appTrafficRecord = new AppTrafficRecord();
                appTrafficRecord.setPackageName(packageName);
                appTrafficRecord.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                appTrafficRecord.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
                appTrafficRecord.setDeletedFlag(cursor.getString(cursor.getColumnIndex("flag")));
                long j = cursor.getLong(cursor.getColumnIndex("g_rx"));
                long j2 = cursor.getLong(cursor.getColumnIndex("g_tx"));
                appTrafficRecord.setTotal(j + j2);
                try {
                    appTrafficRecord.setIcon(packageManager.getApplicationIcon(cursor.getString(cursor.getColumnIndex("package_name"))));
                } catch (PackageManager.NameNotFoundException unused) {
                    // the record is kept without an icon
                }
                // remaining days of the plan are only estimated for the current month
                if (str2.substring(0, 7).equals(AppUtils.getToday().substring(0, 7))) {
                    String accountId = AccountManager.getInstance(this.context).getPhoneNumber();
                    TrafficInfo trafficInfo = PackageStore.getInstance(this.context).findByKeys(accountId, "total");
                    if (!trafficInfo.isFixed()) {
                        long total = Double.valueOf(trafficInfo.getAllUse()).longValue() * 1024L * 1024L;
                        // The used amount is read from the locked table on every row, not once per
                        // call.
                        long used = new TrafficDao(this.context).getLastMonthTraffic();
                        long daily = (j + j2) / AppUtils.getDaysElapsed();
                        if (total > used) {
                            // No traffic yet means the plan is not being drawn down by this app,
                            // so it shows "30+". Once used reaches or passes the plan total, it
                            // shows "0".
                            if (daily == 0L) {
                                appTrafficRecord.setRemainingDays("30+");
                            } else if (daily > 0L) {
                                long days = (total - used) / daily;
                                if (days > 30L) {
                                    appTrafficRecord.setRemainingDays("30+");
                                } else {
                                    appTrafficRecord.setRemainingDays(String.valueOf(Long.valueOf(days).intValue()));
                                }
                            }
                        } else {
                            appTrafficRecord.setRemainingDays(String.valueOf(0));
                        }
                    } else {
                        appTrafficRecord.setRemainingDays("---");
                    }
                } else {
                    appTrafficRecord.setRemainingDays("---");
                }
                arrayList.add(appTrafficRecord);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    private long getLastMonthTraffic() {
        Cursor cursor = null;
        long j = 0;
        try {
            SQLiteDatabase instance = TrafficDatabase.getInstance(this.context);
            String[] strArr = {"SUM(g_rx) AS g_rx", "SUM(g_tx) AS g_tx"};
            // Both range bounds are exclusive and compared through DATETIME, so the stored dates
            // must be in a form DATETIME accepts. Returns 0 when nothing matches or the query
            // fails.
            cursor = instance.query(TrafficDatabase.trafficLockedTable, strArr, "(DATETIME(date)<DATETIME('" + AppUtils.getRangeEnd() + "') and DATETIME(date)>DATETIME('" + AppUtils.getRangeStart() + "'))", (String[]) null, (String) null, (String) null, (String) null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    j = cursor.getLong(cursor.getColumnIndex("g_rx")) + cursor.getLong(cursor.getColumnIndex("g_tx"));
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
        return j;
    }

    @Override
    public final long countByTag(String str) {
        Cursor cursor = null;
        long j = 0;
        try {
            SQLiteDatabase instance = TrafficDatabase.getInstance(this.context);
            String[] strArr = {"SUM(g_rx) AS g_rx", "SUM(g_tx) AS g_tx"};
            // Locked mobile traffic for exactly this date.
            cursor = instance.query(TrafficDatabase.trafficLockedTable, strArr, "date =?", new String[]{str}, (String) null, (String) null, (String) null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    j = cursor.getLong(cursor.getColumnIndex("g_rx")) + cursor.getLong(cursor.getColumnIndex("g_tx"));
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
        return j;
    }

    @Override
    public final long sumTraffic(int i, int i2) {
        String[] strArr;
        Cursor cursor = null;
        String str;
        // Only 0 (mobile) and 1 (Wi-Fi) select a "total" column.
        if (i == 0) {
            strArr = new String[]{"MAX(g_rx+g_tx) AS total"};
        } else if (i == 1) {
            strArr = new String[]{"MAX(wifi_rx+wifi_tx) AS total"};
        } else {
            strArr = null;
        }
        // -1 means no time_range filter.
        if (i2 != -1) {
            str = "time_range=" + i2 + " and ";
        } else {
            str = "";
        }
        long j = 0;
        try {
            // Results are grouped by date, and each group yields its largest per-row total. The
            // loop keeps the value of the last group read, or 0 when there are none.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficTable, strArr, str + "date>='" + AppUtils.getPeriodStart() + "' and date<='" + AppUtils.getPeriodEnd() + "' and package_name<>'" + this.context.getPackageName() + "'", (String[]) null, "date", (String) null, (String) null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    j = cursor.getLong(cursor.getColumnIndex("total"));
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
        return j;
    }

    @Override
    public final long sumFee(int i, int i2) {
        Cursor cursor = null;
        long j = 0;
        try {
            // Only time_range 0 rows of this uid count, strictly between the range bounds. The
            // result is the largest single-row mobile total.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficTable, new String[]{"MAX(g_rx+g_tx) AS total_gprs"}, "date>'" + AppUtils.getRangeStart() + "' and date<'" + AppUtils.getRangeEnd() + "' and time_range=0 and uid=" + i, (String[]) null, (String) null, (String) null, (String) null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    j = cursor.getLong(cursor.getColumnIndex("total_gprs"));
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
        return j;
    }

    @Override
    public final long countByPhone(String str) {
        Cursor cursor = null;
        String str2 = "";
        // Only "gprs" and "wifi" give a projection. Today's rows are grouped by uid, and the
        // largest one is returned.
        if ("gprs".equals(str)) {
            str2 = "MAX(new_traffic.g_rx+new_traffic.g_tx) AS TOTAL";
        } else if ("wifi".equals(str)) {
            str2 = "MAX(new_traffic.wifi_rx+new_traffic.wifi_tx) AS TOTAL";
        }
        long j = 0;
        try {
            SQLiteDatabase instance = TrafficDatabase.getInstance(this.context);
            String[] strArr = {str2};
            String str3 = "(select g_tx,g_rx,wifi_rx,wifi_tx from " + TrafficDatabase.trafficTable + " where date='" + AppUtils.getToday() + "' and package_name<>'" + this.context.getPackageName() + "' group by uid) as new_traffic ";
            cursor = instance.query(str3, strArr, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    j = cursor.getLong(cursor.getColumnIndex("TOTAL"));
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
        return j;
    }

    @Override
    public final ArrayList<TrafficDailyReport> listServices(int i, String str) {
        // The "(" opened here is closed at the end of the second select, so both halves form one
        // subquery. Each half writes zeros into the other half's columns, so a single sum per date
        // yields both normal and locked traffic.
        String str2 = "(select sum(g_rx) as a1 ,sum(g_tx) as a2 ,0 a3,0 a4 ,date,uid from traffic  where uid=" + i + " and  substr(date,1,7)='" + str.substring(0, 7) + "'  group by date ";
        String str3 = "select 0 a1,0 a2,sum(g_rx) as a3,sum(g_tx) as a4, date ,uid from trafficLocked  where uid=" + i + " and  substr(date,1,7)='" + str.substring(0, 7) + "' group by date)";
        String str4 = str2 + "  union all  " + str3;
        ArrayList<TrafficDailyReport> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase instance = TrafficDatabase.getInstance(this.context);
            String[] strArr = {"sum(a1)as g_rx", "sum(a2)as g_tx", "sum(a3)as t_g_rx", "sum(a4)as t_g_tx", "date", "uid"};
            String str5 = "substr(date,1,7)='" + str.substring(0, 7) + "'and uid=" + i;
            cursor = instance.query(str4, strArr, str5, (String[]) null, "date", (String) null, "date");
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                TrafficDailyReport trafficDailyReport = new TrafficDailyReport();
                long j = cursor.getLong(cursor.getColumnIndex("g_rx"));
                long j2 = cursor.getLong(cursor.getColumnIndex("g_tx"));
                long j3 = cursor.getLong(cursor.getColumnIndex("t_g_rx"));
                long j4 = cursor.getLong(cursor.getColumnIndex("t_g_tx"));
                // Characters 8–10 are the day, so stored dates must be in "yyyy-MM-dd" form.
                String substring = cursor.getString(cursor.getColumnIndex("date")).substring(8, 10);
                trafficDailyReport.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                trafficDailyReport.setGprsTrafficTotal(j + j2);
                trafficDailyReport.setGprsTrafficTotalWithUnit(String.valueOf(j + j2));
                trafficDailyReport.setLockScreenTrafficTotal(j3 + j4);
                trafficDailyReport.setData(substring);
                arrayList.add(trafficDailyReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    @Override
    public final ArrayList<TrafficEstimateMonthReport> listSummaries() {
        Cursor cursor = null;
        ArrayList<TrafficEstimateMonthReport> arrayList = new ArrayList<>();
        boolean z = true;
        try {
            SQLiteDatabase instance = TrafficDatabase.getInstance(this.context);
            cursor = instance.query(TrafficDatabase.flowHistoryTable, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, "month asc");
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("month"));
                // Stored months are "yyyyMM": the first four characters are the year, the rest is
                // the month number.
                String substring = string.substring(0, 4);
                String substring2 = string.substring(4);
                String str = substring + "-" + substring2;
                // fill the months before the first stored one with empty entries
                if (z) {
                    // Months before the first stored one get zero-traffic entries. A first month
                    // of "201904" adds "2019-01" to "2019-03".
                    for (int i = 1; i < Integer.parseInt(substring2); i++) {
                        TrafficEstimateMonthReport trafficEstimateMonthReport = new TrafficEstimateMonthReport();
                        trafficEstimateMonthReport.setTrafficTotal(0L);
                        if (i < 10) {
                            trafficEstimateMonthReport.setDate(substring + "-0" + i);
                        } else {
                            trafficEstimateMonthReport.setDate(substring + "-" + i);
                        }
                        arrayList.add(trafficEstimateMonthReport);
                    }
                    z = false;
                }
                TrafficEstimateMonthReport trafficEstimateMonthReport2 = new TrafficEstimateMonthReport();
                // hasuse is in MB and is cut to a whole number before scaling, so 12.7 becomes
                // 12,582,912 bytes.
                trafficEstimateMonthReport2.setTrafficTotal(((long) cursor.getFloat(cursor.getColumnIndex("hasuse"))) * 1024 * 1024);
                trafficEstimateMonthReport2.setDate(str);
                arrayList.add(trafficEstimateMonthReport2);
            }
            String f = TrafficBase.getInstance(this.context).provinceTraffic.getUpdateTime();
            if (TextUtils.isEmpty(f)) {
                f = AppUtils.getCurrentMonth();
            }
            // If the list is empty, reading the last entry throws and p stays 0, so the live
            // usage is appended as a new entry.
            int p = 0;
            try {
                p = Integer.parseInt(arrayList.get(arrayList.size() - 1).getDate().substring(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the last listed month is the current month or later, the live usage is added to
            // that entry. Otherwise it is appended as a new entry with no month set.
            if (AppUtils.checkMonth(f, f) && p >= AppUtils.getCurrentMonthNumber()) {
                TrafficEstimateMonthReport trafficEstimateMonthReport3 = arrayList.get(arrayList.size() - 1);
                trafficEstimateMonthReport3.setTrafficTotal(trafficEstimateMonthReport3.getTrafficTotal() + ((long) (Float.valueOf(TrafficDataProvider.getInstance(this.context).getUsedTraffic()).floatValue() * 1024.0f * 1024.0f)));
            } else {
                TrafficEstimateMonthReport trafficEstimateMonthReport4 = new TrafficEstimateMonthReport();
                trafficEstimateMonthReport4.setTrafficTotal((long) (Float.valueOf(TrafficDataProvider.getInstance(this.context).getUsedTraffic()).floatValue() * 1024.0f * 1024.0f));
                arrayList.add(trafficEstimateMonthReport4);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    @Override
    public final Long findMonthlyId(int i, String str) {
        Cursor cursor = null;
        Long l = 0L;
        try {
            // Sums locked mobile traffic for the given date, counting only time_range 1 rows.
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficLockedTable, new String[]{"SUM(g_rx+g_tx) AS traffic", "date"}, "time_range=1 and date = ? ", new String[]{str}, (String) null, (String) null, (String) null, (String) null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    l = cursor.getLong(cursor.getColumnIndex("traffic"));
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
        return l;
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
            cursor = TrafficDatabase.getInstance(this.context).rawQuery("select sum(g_rx+g_tx) from (select g_rx,g_tx,time_range from "
                    + TrafficDatabase.trafficTable + " where date=? union all select g_rx,g_tx,time_range from "
                    + TrafficDatabase.trafficLockedTable + " where date=?)" + (type == 1 ? "" : " where time_range=1"),
                    new String[]{date, date});
            if (cursor.moveToFirst()) {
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
    public final long getRecordTime(String date) {
        return getSumByKey(0, date);
    }

    @Override
    public final TrafficMaxApplication getCurrentUsage() {
        TrafficMaxApplication trafficMaxApplication = null;
        Cursor query = null;
        try {
            // Sorted by traffic in ascending order, so the last row read is the app with the most
            // traffic on the report date. Returns null when there are no rows.
            query = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficDetailTable, new String[]{"app_name", "package_name", "SUM(g_rx+g_tx) AS traffic"}, "date=? and package_name!=?", new String[]{AppUtils.getReportDate(), this.context.getPackageName()}, "uid", (String) null, " traffic ");
            while (query.moveToNext()) {
                trafficMaxApplication = new TrafficMaxApplication();
                String string = query.getString(query.getColumnIndex("app_name"));
                String string2 = query.getString(query.getColumnIndex("package_name"));
                long j = query.getLong(query.getColumnIndex("traffic"));
                trafficMaxApplication.setName(string);
                trafficMaxApplication.setPackageName(string2);
                trafficMaxApplication.setTraffic(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return trafficMaxApplication;
    }
}
