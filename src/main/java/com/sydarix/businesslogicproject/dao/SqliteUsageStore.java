/*
 * Keeps one balance row per phone number in the TrafficDatabase balance table: updateUsage
 * rewrites it, insertUsage adds it, and findUsage reads it back. Database and parse errors are
 * swallowed, so callers never see an exception from these methods.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.database.Cursor;

import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.storetraffic.database.TrafficDatabase;

public final class SqliteUsageStore extends UsageStore {
    protected SqliteUsageStore(Context context) {
        super(context);
    }

    @Override
    public final void updateUsage(BalanceInfo balanceInfo) {
        try {
            // Used and remaining amounts are parsed to doubles and concatenated into the SQL text,
            // while the phone and time are bound as arguments. For example, hasUse "12.5" with
            // remain "87.5" yields "used=12.5,margin=87.5". Non-numeric text throws
            // NumberFormatException before the SQL runs, so the row stays unchanged.
            TrafficDatabase.getInstance(this.context).execSQL(
                    "update " + TrafficDatabase.balanceInfoTable + " set phonenumber=?,used="
                            + Double.parseDouble(balanceInfo.getHasUse()) + ",margin=" + Double.parseDouble(balanceInfo.getRemain())
                            + ",updatetime=?" + " where ( phonenumber=?)",
                    new Object[]{String.valueOf(balanceInfo.getTelNum()), String.valueOf(balanceInfo.getUpdateDate()),
                            String.valueOf(balanceInfo.getTelNum())}
            );
        } catch (Exception e) {
            // failures are ignored
        }
    }

    @Override
    public final BalanceInfo findUsage(String phoneNumber) {
        Cursor cursor = null;
        BalanceInfo balanceInfo = null;
        try {
            String[] columns = {"phonenumber", "used", "margin", "updatetime"};
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.balanceInfoTable, columns,
                    "phonenumber=?", new String[]{String.valueOf(phoneNumber)}, null, null, null);
            // Only the first matching row is read. When no row matches, null is returned.
            if (cursor.moveToFirst()) {
                balanceInfo = new BalanceInfo();
                String used = cursor.getString(cursor.getColumnIndex("used"));
                String margin = cursor.getString(cursor.getColumnIndex("margin"));
                // Only builds whose package maps to SHAN_XI reformat the stored numbers through
                // AppUtils.formatNumber. Other builds return the raw column text.
                if (AppChannel.getProvince(this.context.getPackageName()) == AppChannel.Province.SHAN_XI) {
                    used = AppUtils.formatNumber(Double.parseDouble(used));
                    margin = AppUtils.formatNumber(Double.parseDouble(margin));
                }
                balanceInfo.setTelNum(cursor.getString(cursor.getColumnIndex("phonenumber")));
                balanceInfo.setHasUse(used);
                balanceInfo.setRemain(margin);
                balanceInfo.setUpdateDate(cursor.getString(cursor.getColumnIndex("updatetime")));

            }

            return balanceInfo;
        } catch (Exception e) {
            // After an error, this returns whatever was built so far: null, or a partly filled
            // object.
            return balanceInfo;
        } finally {
            // Closing in finally releases the cursor on both the normal and the error path.
            if (cursor != null)
                cursor.close();

        }
    }

    @Override
    public final void insertUsage(BalanceInfo balanceInfo) {
        try {
            // Uses the same double concatenation as updateUsage. The row is not checked for first,
            // and errors are ignored, so a failed parse inserts nothing.
            TrafficDatabase.getInstance(this.context).execSQL(
                    "insert into " + TrafficDatabase.balanceInfoTable + " (phonenumber,used,margin,updatetime) " + "values (?," + Double.parseDouble(balanceInfo.getHasUse()) + "," + Double.parseDouble(balanceInfo.getRemain()) + ",?)",
                    new Object[]{String.valueOf(balanceInfo.getTelNum()), String.valueOf(balanceInfo.getUpdateDate())}
            );
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
