/*
 * Stores user shortcuts as rows of the TrafficDatabase bookmark table, overriding ReminderStore's
 * operations. Deletion is soft: rows get del=1 and every read filters on del=0. Order comes from
 * selfsort ascending then indexSort descending, and a configurable home count (property
 * net_home_count_default, default 10) splits that ordered list into home entries, the first N, and
 * the rest from offset N. The visit count shown with each shortcut is read from VisitHistoryDao
 * per row rather than from the stored count column.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.bean.NaviItem;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;

public final class ShortcutDao extends ReminderStore {
    /**
     * Taken from TrafficDatabase at construction; each method fetches it again through context if
     * it is null.
     */
    private SQLiteDatabase database;
    private Context appContext;

    public ShortcutDao(Context context) {
		super(context);
		database = TrafficDatabase.getInstance(context);
		this.appContext = context;
	}

	/**
	 * Writes every field, including flag and count; id is added only when nonzero, so a zero id
	 * leaves the column out of the row. Errors are printed and the call returns normally.
	 */
	@Override
	public void insertReminder(NaviItem brow) {
        try {
            if(database==null){
                database = TrafficDatabase.getInstance(context);
            }
            ContentValues values = new ContentValues();
            values.put("title", brow.getTitle());
            values.put("url", brow.getUrl());
            values.put("del", brow.getDel());
            values.put("indexSort", brow.getIndexSort());
            values.put("flag", brow.getFlag());
            values.put("count", brow.getCount());
            values.put("image", brow.getImage());
            values.put("selfsort",brow.getSelfSort());
            if (brow.getId() != 0)
                values.put("id", brow.getId());
            database.insert(TrafficDatabase.userBookmarkTable, null, values);
        } catch (Exception ex) {
        	ex.printStackTrace();
		}
    }
    

    // Gives every shortcut without a sort position its list index
    @Override
    public void assignSortPositions() {
    	ArrayList<NaviItem> shortcutArr = ReminderStore.getInstance(appContext).getByType(1);
    	if(shortcutArr==null){
    		return;
    	}
		// Positions come from list order: for three items where only the third has selfsort 0,
		// that item gets 2 and is written back; an item at index 0 with selfsort 0 is rewritten
		// with 0 again.
		for(int i=0;i<shortcutArr.size();i++){
			NaviItem item = shortcutArr.get(i);
			if(item.getSelfSort() == 0){
				item.setSelfSort(i);
				ReminderStore.getInstance(appContext).updateReminder(item);
			}
		}
    }

    @Override
    public void addReminder(NaviItem brow) {
    	// Delegates to the store instance returned by ReminderStore.getInstance, not to this
    	// object's own insertReminder.
    	ReminderStore.getInstance(appContext).insertReminder(brow);
    }
    

    /**
     * Zero values of indexSort and count count as unset and keep what the row holds, while title,
     * url, del, image and selfsort are always overwritten; flag is never written. A SQLException
     * is dropped without any output.
     */
    @Override
    public void updateReminder(NaviItem brow) {
    	if(database==null){
    		database = TrafficDatabase.getInstance(context);
    	}
        String table = TrafficDatabase.userBookmarkTable;
        try {
            ContentValues values = new ContentValues();
            values.put("title", brow.getTitle());
            values.put("url", brow.getUrl());
            values.put("del", brow.getDel());
            if(brow.getIndexSort()!=0){
                values.put("indexSort", brow.getIndexSort());
            }
            if(brow.getCount()!=0){
                values.put("count", brow.getCount());
            }
            values.put("image", brow.getImage());
            values.put("selfsort", brow.getSelfSort());
            database.update(table, values, "id=" + brow.getId(), null);
        } catch (SQLException s) {
        }
    }

    // Moves the item behind the configured number of home entries
    @Override
    public void moveBehindHome(int id) {
    	if(database==null){
    		database = TrafficDatabase.getInstance(context);
    	}
        int netHomeCounConfig = PropertyStore.getInt(appContext, "property_name", "net_home_count_default", 10);
        ContentValues values = new ContentValues();
        // With the default home count of 10 the row gets selfsort 11, placing it after rows with
        // selfsort up to 10 in the ascending order getByType uses.
        values.put("selfsort", netHomeCounConfig+1);
        String table = TrafficDatabase.userBookmarkTable;
        database.update(table, values, "id="+id, null);
    }

    @Override
    public void removeById(int id) {
    	if(database==null){
    		database = TrafficDatabase.getInstance(context);
    	}
        String table = TrafficDatabase.userBookmarkTable;
        try {
            // The row stays in the table, but del=1 hides it from every getByType query, and
            // indexSort is reset to 0.
            String sql = "update  " + table + "  set  del=1   ,   indexSort=0   where id=" + id;
            database.execSQL(sql);
        } catch (SQLException s) {
        }
    }
    

    @Override
    public ArrayList<NaviItem> getHomeEntries() {
        // Type 2 falls into the last branch of getByType: the first home-count rows.
        return getByType(2);
    }
    // 0: entries after the home count, 1: all entries, otherwise: the first home count entries
    @Override
    public ArrayList<NaviItem> getByType(int type) {
        ArrayList<NaviItem> shcList = new ArrayList<NaviItem>();
        NaviItem brow;
        Cursor cursor = null;
        try {
            if(database==null){
            	database = TrafficDatabase.getInstance(context);
            }
            // Read on every call, so a changed property takes effect on the next query.
            int netHomeCounConfig = PropertyStore.getInt(appContext, "property_name", "net_home_count_default", 10);
            if(type == 0){
                // SQLite accepts OFFSET only after a LIMIT, hence the fixed limit of 1000; with a
                // home count of 10 this returns rows 11 to 1010 in the same order the home query
                // uses, so the two results do not overlap.
                cursor = database.rawQuery("select * from "+TrafficDatabase.userBookmarkTable+" where del=0 order by selfsort asc,indexSort   desc limit 1000 offset "+netHomeCounConfig,null);
            }else if(type == 1){
                // Type 1 sorts by selfsort descending only, unlike the other two branches.
                cursor = database.query(TrafficDatabase.userBookmarkTable, null, "del=0",
                        null, null, null, "selfsort   desc");
            }else{
                cursor = database.query(TrafficDatabase.userBookmarkTable, null, "del=0",
                        null, null, null, "selfsort asc,indexSort   desc",netHomeCounConfig + "");
            }

            while (cursor.moveToNext()) {
                brow = new NaviItem();
                brow.setId(cursor.getInt(cursor.getColumnIndex("id")));
                brow.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                brow.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                brow.setImage(cursor.getString(cursor.getColumnIndex("image")));
                brow.setDel(cursor.getInt(cursor.getColumnIndex("del")));
                brow.setIndexSort(cursor.getInt(cursor.getColumnIndex("indexSort")));
                brow.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));

                brow.setSelfSort(cursor.getInt(cursor.getColumnIndex("selfsort")));
                // One extra visit-history query per shortcut; a url never visited gives 0.
                brow.setCount(VisitHistoryDao.getInstance(appContext).getCountByUrl(brow.getUrl()));
                shcList.add(brow);
            }
        } catch (Exception ex) {
            // Any failure is printed and the rows read so far are returned.
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return shcList;
    }
}
