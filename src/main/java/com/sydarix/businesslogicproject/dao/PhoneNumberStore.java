/*
 * Reads and writes the package rows that table trafficDataSet keeps for each phone number. Each
 * find method builds a where clause on phonenumber and hands it to sum, which walks the matching
 * rows in id order, keeps the first as the result and writes the added-up total, used and todayuse
 * of all rows into it. listByOwner returns the rows one by one without adding them; save inserts
 * one row and clearAll empties the table.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Packages of each phone number in table trafficDataSet. The lookups never return null: with no
 * matching row they give TrafficInfo.create(type), whose isFixed() is true.
 */
public final class PhoneNumberStore extends PackageStore {
    /** Data packages only: no total row, idle, directional or free-resource rows. */
    private static final String DATA_PACKAGE = " and enable=1 and settype not in ('total','syw','9') and settype not like 'free%'";

    /**
     * Package-private, so instances are made inside this package; the context goes to
     * PackageStore, and every query here reaches the database through this.context.
     */
    PhoneNumberStore(Context context) {
        super(context);
    }

    @Override
    public final void clearAll() {
        // A null where clause with no arguments deletes every row of the table, for all phone
        // numbers at once.
        TrafficDatabase.getInstance(this.context).delete(TrafficDatabase.trafficDataSetTable, null, null);
    }

    /**
     * 省内流量包(scope 1)
     */
    @Override
    public final TrafficInfo findProvincePackage(String phone) {
        // DATA_PACKAGE begins with " and", so the clause reads "phonenumber=? and scope=1 and
        // enable=1 and settype not in (...) ..."; "province" is only the type of the empty result.
        return sum("phonenumber=? and scope=1" + DATA_PACKAGE, new String[]{owner(phone)}, "province");
    }

    /**
     * 手机号的总量记录
     */
    @Override
    public final TrafficInfo findTotal(String phone) {
        // Unlike the package lookups, this one has no enable filter, so a total row counts
        // whatever its enable value.
        return sum("phonenumber=? and settype='total'", new String[]{owner(phone)}, "total");
    }

    @Override
    public final TrafficInfo findByKeys(String phone, String type) {
        // String.valueOf turns a null type into the text "null" for the query argument, while the
        // empty result still gets the null type itself.
        return sum("phonenumber=? and settype=?", new String[]{owner(phone), String.valueOf(type)}, type);
    }

    /**
     * 国内流量包(scope 2)
     */
    @Override
    public final TrafficInfo findCountryPackage(String phone) {
        return sum("phonenumber=? and scope=2" + DATA_PACKAGE, new String[]{owner(phone)}, "country");
    }

    /**
     * 闲时流量包
     */
    @Override
    public final TrafficInfo findIdlePackage(String phone) {
        // DATA_PACKAGE excludes settype 'syw', so this lookup writes out its own enable check
        // instead.
        return sum("phonenumber=? and settype='syw' and enable=1", new String[]{owner(phone)}, "syw");
    }

    @Override
    public final ArrayList<TrafficInfo> listByOwner(String phone) {
        // One TrafficInfo per row in id order, with nothing added up; an unknown phone number
        // gives an empty list.
        ArrayList<TrafficInfo> list = new ArrayList<TrafficInfo>();
        Cursor cursor = null;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficDataSetTable, null,
                    "phonenumber=?", new String[]{owner(phone)}, null, null, "id");
            while (cursor.moveToNext()) {
                list.add(toInfo(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public final void save(TrafficInfo info) {
        // Fields and columns are paired as toInfo reads them back: period goes to productid, quota
        // to todayuse and level to enable.
        ContentValues cv = new ContentValues();
        cv.put("productid", info.getPeriod());
        cv.put("phonenumber", info.getTelNum());
        cv.put("settype", info.getType());
        cv.put("typename", info.getName());
        cv.put("remark", info.getRemark());
        cv.put("total", info.getAllUse());
        cv.put("used", info.getHasUse());
        try {
            // Example: allUse "100" and hasUse "35.5" store a margin of 64.5. A null use value
            // also lands in the catch, because parseDouble throws on null.
            cv.put("margin", Double.parseDouble(info.getAllUse()) - Double.parseDouble(info.getHasUse()));
        } catch (Exception e) {
            // margin stays empty when a use value is not a number
        }
        cv.put("updatetime", info.getUpdateDate());
        cv.put("begintime", info.getStarttime());
        cv.put("endtime", info.getEndTime());
        cv.put("scope", info.getScope());
        cv.put("todayuse", info.getQuota());
        cv.put("enable", info.getLevel());
        // Each call inserts a new row without looking for an old one, so two rows that match one
        // lookup are added together by sum.
        TrafficDatabase.getInstance(this.context).insert(TrafficDatabase.trafficDataSetTable, null, cv);
    }

    /**
     * Several matching rows are added up into the first one.
     */
    private TrafficInfo sum(String where, String[] args, String type) {
        // Stays null until the first matching row, which is how an empty result is told apart from
        // a sum of zero.
        TrafficInfo result = null;
        double allUse = 0;
        double hasUse = 0;
        double quota = 0;
        Cursor cursor = null;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficDataSetTable, null,
                    where, args, null, null, "id");
            while (cursor.moveToNext()) {
                // Only the first row supplies the name, the dates, the scope and the other fields;
                // the amounts below come from every row, the first one included.
                if (result == null) {
                    result = toInfo(cursor);
                }
                // Example: rows with total 100 and 50 and used 20 and 10 give allUse 150 and
                // hasUse 30 on the first row's info.
                allUse += cursor.getDouble(cursor.getColumnIndex("total"));
                hasUse += cursor.getDouble(cursor.getColumnIndex("used"));
                quota += cursor.getDouble(cursor.getColumnIndex("todayuse"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (result == null) {
            return TrafficInfo.create(type);
        }
        // "#.##" keeps at most two decimals and drops trailing zeros: 150.0 becomes "150" and
        // 10.126 becomes "10.13".
        DecimalFormat df = new DecimalFormat("#.##");
        result.setAllUse(df.format(allUse));
        result.setHasUse(df.format(hasUse));
        result.setQuota(quota);
        return result;
    }

    /** No phone number (not logged in) matches no row. */
    private static String owner(String phone) {
        return phone == null ? "" : phone;
    }

    /**
     * Reads the row at the cursor's current position without moving the cursor; callers advance it
     * first.
     */
    private static TrafficInfo toInfo(Cursor cursor) {
        DecimalFormat df = new DecimalFormat("#.##");
        TrafficInfo info = new TrafficInfo();
        info.setPeriod(cursor.getString(cursor.getColumnIndex("productid")));
        info.setTelNum(cursor.getString(cursor.getColumnIndex("phonenumber")));
        info.setType(cursor.getString(cursor.getColumnIndex("settype")));
        info.setName(cursor.getString(cursor.getColumnIndex("typename")));
        info.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        info.setAllUse(df.format(cursor.getDouble(cursor.getColumnIndex("total"))));
        info.setHasUse(df.format(cursor.getDouble(cursor.getColumnIndex("used"))));
        info.setUpdateDate(cursor.getString(cursor.getColumnIndex("updatetime")));
        info.setStarttime(cursor.getString(cursor.getColumnIndex("begintime")));
        info.setEndTime(cursor.getString(cursor.getColumnIndex("endtime")));
        info.setScope(cursor.getInt(cursor.getColumnIndex("scope")));
        info.setQuota(cursor.getDouble(cursor.getColumnIndex("todayuse")));
        info.setLevel(cursor.getInt(cursor.getColumnIndex("enable")));
        return info;
    }
}
