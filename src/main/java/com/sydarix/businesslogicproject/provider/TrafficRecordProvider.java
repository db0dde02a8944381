package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TrafficRecordProvider extends TrafficRecordStore {
    private Context context2;


    protected TrafficRecordProvider(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    public ArrayList<AppTraffic> getRecordsByType(int type) {
        ArrayList<AppTraffic> records = sStorage.listDetails(type);

        // Each column's total is computed once. Element 1 of its formatted pair is passed to
        // formatTraffic for every row, so all rows of a column are formatted against the same
        // total.
        String total0 = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.sumTraffic(0, -1))))[1];
        String total1 = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.sumTraffic(1, -1))))[1];
        String total2 = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.getTodayMaxTraffic("gprs"))))[1];
        String total3 = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.getTodayMaxTraffic("wifi"))))[1];

        for (int i = 0; i < records.size(); i++) {
            AppTraffic traffic = records.get(i);

            // Raw values must be read before the setters below overwrite the same fields with
            // formatted text. Each value is parsed with Long.valueOf.
            long total00 = Long.valueOf(traffic.getCountryUsed());
            long total22 = Long.valueOf(traffic.getGprsUsed());
            long total33 = Long.valueOf(traffic.getWifiUsed());
            long total11 = Long.valueOf(traffic.getProvinceUsed());

            traffic.setGprsUsed(AppUtils.formatTraffic(total2, total22));

            traffic.setCountryUsed(AppUtils.formatTraffic(total0, total00));
            traffic.setProvinceUsed(AppUtils.formatTraffic(total1, total11));
            traffic.setWifiUsed(AppUtils.formatTraffic(total3, total33));
        }
        return records;
    }


    @Override
    public boolean hasRecord(String uid) {
        return sStorage.hasRecord(uid);
    }

    @Override
    public ArrayList<AppTrafficRecord> getRecordsByRange(String uid, String order, boolean reverse) {
        // When not reversed, the full-range result is discarded and replaced by a query limited to
        // "10" rows.
        ArrayList<AppTrafficRecord> temp = sStorage.listRecords(uid, order, reverse);
        if (!reverse) {
            temp = sStorage.listRecords(uid, order, "10");
        }

        String total = null;

        for (int i = 0; i < temp.size(); i++) {
            AppTrafficRecord record = temp.get(i);


            // The first row's total is the reference for formatting every row. An empty list
            // returns empty with no formatting.
            if (i == 0) {
                total = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(record.getTotal())))[1];
            }
            record.setTotalText(AppUtils.formatTraffic(total, Long.valueOf(record.getTotal())));
        }

        return temp;
    }

    @Override
    public ArrayList<TrafficEstimateMonthReport> getAllRecords() {
        return sStorage.listSummaries();
    }

    @Override
    public ArrayList<TrafficEstimateMonthReport> getRecentRecords() {
        // daysId is the 1-based position in getDayKeys. The total is the whole day's mobile
        // traffic, the free traffic that of the idle hours (time_range 1), screen on and locked.
        String[] days = AppUtils.getDayKeys();
        ArrayList<TrafficEstimateMonthReport> records = new ArrayList<TrafficEstimateMonthReport>();
        for (int i = 0; i < days.length; i++) {
            TrafficEstimateMonthReport report = new TrafficEstimateMonthReport();
            report.setDaysId(i + 1);
            report.setTrafficTotal(sStorage.getSumByKey(1, days[i]));
            report.setFreeTrafficTotal(sStorage.getIdleTraffic(days[i]));
            records.add(report);
        }
        return records;
    }

    @Override
    public ArrayList<TrafficDailyReport> getRecordsByTypeAndKey(int type, String key) {
        ArrayList<TrafficDailyReport> temp = sStorage.listDailyReports(type, key);
        String result = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(
                sStorage.getMaxTraffic(type, 0))))[1];
        String idle = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(
                sStorage.sumTraffic(0, 1))))[1];
        ArrayList<TrafficDailyReport> reports = new ArrayList<TrafficDailyReport>();
        Map<String, TrafficDailyReport> records = new HashMap<String, TrafficDailyReport>();
        for (int i = 0; i < temp.size(); i++) {
            TrafficDailyReport report = temp.get(i);
            records.put(report.getData(), report);
        }

        int currentDay = 0;
        // The key's year and month ("yyyy-MM") are compared with this month. A match stops at
        // today, and anything else runs to the month's length.
        if (key.startsWith(AppUtils.getCurrentMonth())) {
            currentDay = AppUtils.getCurrentDay();
        } else {
            currentDay = AppUtils.getDaysInMonth(key);
        }
        // Builds one report per day from 1 to currentDay. A day missing from the query gets a zero
        // report tagged with type as its uid. In every report, data is replaced by the plain day
        // number.
        for (int i = 1; i <= currentDay; i++) {
            TrafficDailyReport report;
            if (i == 24) {
                System.out.println("ni");
            }
            if (records.get(AppUtils.formatDayKey(i)) == null) {
                report = new TrafficDailyReport();
                report.setData(String.valueOf(i));
                report.setGprsTrafficTotal(0L);
                report.setLockScreenTrafficTotal(0L);
                report.setUid(type);
                reports.add(report);
            } else {
                report = records.get(AppUtils.formatDayKey(i));
                report.setData(String.valueOf(i));
                reports.add(report);
            }

            // Daily values are formatted against the period totals computed above.
            report.setGprsTrafficTotalWithUnit(AppUtils.formatTraffic(result, Long.valueOf(report.getGprsTrafficTotal())));
            report.setLockScreenTrafficTotalUnit(AppUtils.formatTraffic(idle, Long.valueOf(report.getLockScreenTrafficTotal())));
        }

        return reports;
    }

    @Override
    public void saveRecord(String uid) {
        sStorage.restoreRecord(uid);
    }

    @Override
    public void deleteRecord(String uid) {
        sStorage.deleteRecord(uid);
    }

    @Override
    public long getRecordTime(String id) {
        return sStorage.getIdleTraffic(id);
    }

}
