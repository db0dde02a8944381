/*
 * Keeps the product catalogue in table trafficProduct. The finders pass a where clause to query,
 * which reads the matching rows in numeric sequence order and maps each column onto a
 * TrafficRecord. save inserts one row per call, and clearAll deletes all rows. getTrafficItems and
 * getLatestReleaseDate run their own one-column queries, for the distinct types and for the
 * largest release date.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.storetraffic.bean.TrafficRecord;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Product catalogue in table trafficProduct.
 */
public final class TrafficRecordDao extends TrafficRecordStore {
    /**
     * Package-private, so instances are made inside this package; the context reaches every query
     * as this.context.
     */
    TrafficRecordDao(Context context) {
        super(context);
    }

    @Override
    public final void clearAll() {
        // A null where clause with no arguments removes every product row.
        TrafficDatabase.getInstance(this.context).delete(TrafficDatabase.trafficProductTable, null, null);
    }

    /**
     * The product with this product id, or null.
     */
    @Override
    public final TrafficRecord findByProductId(String productId) {
        // When several rows share the product id, the one with the lowest sequence is returned.
        ArrayList<TrafficRecord> list = query("productid=?", new String[]{productId});
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public final ArrayList<TrafficRecord> listByPeriod(int period) {
        // The int is passed as its text form; when nothing matches, the result is an empty list,
        // not null.
        return query("period=?", new String[]{String.valueOf(period)});
    }

    @Override
    public final ArrayList<TrafficRecord> getTrafficByType(int type) {
        return query("type=?", new String[]{String.valueOf(type)});
    }

    @Override
    public final void save(TrafficRecord record) {
        // Pairs each value with the column that query reads it back from, such as description with
        // detail, orderFlag with flag and categoryName with typename.
        ContentValues cv = new ContentValues();
        cv.put("type", record.getType());
        cv.put("productid", record.getProductId());
        cv.put("is4g", record.getIs4g());
        cv.put("traffic", record.getTrafficSize());
        cv.put("name", record.getName());
        cv.put("price", record.getPrice());
        cv.put("detail", record.getDescription());
        cv.put("flag", record.getOrderFlag());
        cv.put("repeated", record.getRepeated());
        cv.put("groupname", record.getGroupName());
        cv.put("groupid", record.groupId);
        cv.put("hotlevel", record.getHotLevel());
        cv.put("scope", record.getScope());
        cv.put("sequence", record.getSequence());
        cv.put("typename", record.getCategoryName());
        cv.put("releasedate", record.getReleaseDate());
        cv.put("period", record.getPeriod());
        // Adds a new row on every call; saving the same product twice leaves two rows, and the
        // finders return both.
        TrafficDatabase.getInstance(this.context).insert(TrafficDatabase.trafficProductTable, null, cv);
    }

    /**
     * The product types, in ascending order.
     */
    @Override
    public final int[] getTrafficItems() {
        Cursor cursor = null;
        int[] types = new int[0];
        try {
            // With distinct set to true each type is listed once, and ordering by type gives the
            // ascending order.
            cursor = TrafficDatabase.getInstance(this.context).query(true, TrafficDatabase.trafficProductTable,
                    new String[]{"type"}, null, null, null, null, "type", null);
            // The array is sized from the row count before the loop, so each row fills one slot;
            // an empty table gives a zero-length array.
            types = new int[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                // Column 0 is type, the only column asked for.
                types[i] = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return types;
    }

    /**
     * The newest release date of the catalogue, "" when it is empty; sent as lastupdatetime.
     */
    @Override
    public final String getLatestReleaseDate() {
        Cursor cursor = null;
        String latest = null;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficProductTable,
                    new String[]{"max(releasedate)"}, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                latest = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return latest == null ? "" : latest;
    }

    private ArrayList<TrafficRecord> query(String where, String[] args) {
        ArrayList<TrafficRecord> list = new ArrayList<TrafficRecord>();
        Cursor cursor = null;
        try {
            cursor = TrafficDatabase.getInstance(this.context).query(TrafficDatabase.trafficProductTable, null,
                    where, args, null, null, "cast(sequence as integer)");
            while (cursor.moveToNext()) {
                TrafficRecord record = new TrafficRecord();
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setProductId(cursor.getString(cursor.getColumnIndex("productid")));
                record.setIs4g(cursor.getInt(cursor.getColumnIndex("is4g")));
                record.setTrafficSize(cursor.getString(cursor.getColumnIndex("traffic")));
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                // price is a double column: 18 reads back as "18", not "18.0"
                record.setPrice(new DecimalFormat("#.##").format(cursor.getDouble(cursor.getColumnIndex("price"))));
                record.setOrderWay(cursor.getString(cursor.getColumnIndex("orderway")));
                record.setDescription(cursor.getString(cursor.getColumnIndex("detail")));
                record.setOrderFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                record.setRepeated(cursor.getInt(cursor.getColumnIndex("repeated")));
                record.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
                // groupId is set on the field directly, the same field that save reads.
                record.groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
                record.setHotLevel(cursor.getString(cursor.getColumnIndex("hotlevel")));
                record.setScope(cursor.getInt(cursor.getColumnIndex("scope")));
                record.setSequence(cursor.getString(cursor.getColumnIndex("sequence")));
                record.setCategoryName(cursor.getString(cursor.getColumnIndex("typename")));
                record.setReleaseDate(cursor.getString(cursor.getColumnIndex("releasedate")));
                record.setPeriod(cursor.getString(cursor.getColumnIndex("period")));
                list.add(record);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
