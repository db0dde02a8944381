/*
 * Reads stored traffic through sStorage and prepares it for display. Most list queries replace or
 * add text for their byte counts. Each set of values in a list is formatted in one unit, taken
 * from a reference value: a total, a maximum or the first row. getRecordsByTypeAndKey also fills
 * gaps so that a month gives one daily report per day. The remaining methods hand their arguments
 * straight to sStorage.
 */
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


    protected TrafficRecordProvider(Context context) {
        super(context);
    }

    @Override
    public ArrayList<AppTraffic> getRecordsByType(int type) {
        ArrayList<AppTraffic> records = sStorage.listDetails(type);

        // formatPair(true, splitValue(...))[1] keeps only the unit part of a reference amount; the
        // country and province units come from sumTraffic totals, the gprs and wifi units from
        // today's maximum.
        String countryUnit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.sumTraffic(0, -1))))[1];
        String provinceUnit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.sumTraffic(1, -1))))[1];
        String gprsUnit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.getTodayMaxTraffic("gprs"))))[1];
        String wifiUnit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(sStorage.getTodayMaxTraffic("wifi"))))[1];

        for (int i = 0; i < records.size(); i++) {
            AppTraffic traffic = records.get(i);

            // The four fields hold numbers as strings here and are replaced below by formatted
            // text, so the returned objects no longer carry raw values.
            long countryUsed = Long.valueOf(traffic.getCountryUsed());
            long gprsUsed = Long.valueOf(traffic.getGprsUsed());
            long wifiUsed = Long.valueOf(traffic.getWifiUsed());
            long provinceUsed = Long.valueOf(traffic.getProvinceUsed());

            traffic.setGprsUsed(AppUtils.formatTraffic(gprsUnit, gprsUsed));

            traffic.setCountryUsed(AppUtils.formatTraffic(countryUnit, countryUsed));
            traffic.setProvinceUsed(AppUtils.formatTraffic(provinceUnit, provinceUsed));
            traffic.setWifiUsed(AppUtils.formatTraffic(wifiUnit, wifiUsed));
        }
        return records;
    }


    @Override
    public boolean hasRecord(String date) {
        return sStorage.hasRecord(date);
    }

    @Override
    public ArrayList<AppTrafficRecord> getRecordsByRange(String mode, String date, boolean all) {
        // When not all, the first result is discarded and replaced by a query limited to "10"
        // rows.
        ArrayList<AppTrafficRecord> records = sStorage.listRecords(mode, date, all);
        if (!all) {
            records = sStorage.listRecords(mode, date, "10");
        }

        String unit = null;

        for (int i = 0; i < records.size(); i++) {
            AppTrafficRecord record = records.get(i);


            // The unit comes from the first record's total alone, and every later row is formatted
            // in it; an empty list skips the loop and unit stays unused.
            if (i == 0) {
                unit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(record.getTotal())))[1];
            }
            record.setTotalText(AppUtils.formatTraffic(unit, record.getTotal()));
        }

        return records;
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
    public ArrayList<TrafficDailyReport> getRecordsByTypeAndKey(int uid, String date) {
        ArrayList<TrafficDailyReport> found = sStorage.listDailyReports(uid, date);
        // Daily gprs values share a unit from the uid's maximum, and lock-screen values share one
        // from sumTraffic(0, 1).
        String gprsUnit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(
                sStorage.getMaxTraffic(uid, 0))))[1];
        String lockScreenUnit = AppUtils.formatPair(true, AppUtils.splitValue(String.valueOf(
                sStorage.sumTraffic(0, 1))))[1];
        ArrayList<TrafficDailyReport> reports = new ArrayList<TrafficDailyReport>();
        Map<String, TrafficDailyReport> records = new HashMap<String, TrafficDailyReport>();
        for (int i = 0; i < found.size(); i++) {
            TrafficDailyReport report = found.get(i);
            // Rows are indexed by their data key; two rows with the same key leave only the later
            // one.
            records.put(report.getData(), report);
        }

        int currentDay = 0;
        // The date's year and month ("yyyy-MM") are compared with this month. A match stops at
        // today, and anything else runs to the month's length.
        if (date.startsWith(AppUtils.getCurrentMonth())) {
            currentDay = AppUtils.getCurrentDay();
        } else {
            currentDay = AppUtils.getDaysInMonth(date);
        }
        // Builds one report per day from 1 to currentDay. A day missing from the query gets a zero
        // report tagged with the uid. In every report, data is replaced by the plain day
        // number.
        for (int i = 1; i <= currentDay; i++) {
            TrafficDailyReport report;
            if (i == 24) {
                System.out.println("ni");
            }
            // The day number is turned into the same key form through formatDayKey. Example: a
            // date in the current month on its 15th gives 15 reports, and days with no row get
            // zero totals.
            if (records.get(AppUtils.formatDayKey(i)) == null) {
                report = new TrafficDailyReport();
                report.setData(String.valueOf(i));
                report.setGprsTrafficTotal(0L);
                report.setLockScreenTrafficTotal(0L);
                report.setUid(uid);
                reports.add(report);
            } else {
                report = records.get(AppUtils.formatDayKey(i));
                report.setData(String.valueOf(i));
                reports.add(report);
            }

            // Units are applied after data was replaced, so filled and stored days are formatted
            // alike.
            report.setGprsTrafficTotalWithUnit(AppUtils.formatTraffic(gprsUnit, report.getGprsTrafficTotal()));
            report.setLockScreenTrafficTotalUnit(AppUtils.formatTraffic(lockScreenUnit, report.getLockScreenTrafficTotal()));
        }

        return reports;
    }

    @Override
    public void saveRecord(String packageName) {
        // Saving a package is carried out by restoreRecord in storage.
        sStorage.restoreRecord(packageName);
    }

    @Override
    public void deleteRecord(String packageName) {
        sStorage.deleteRecord(packageName);
    }

    @Override
    public long getRecordTime(String date) {
        // Returns the same idle-traffic value that getRecentRecords reports as free traffic.
        return sStorage.getIdleTraffic(date);
    }

}
