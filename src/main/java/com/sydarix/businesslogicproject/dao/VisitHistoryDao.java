/*
 * Keeps the browsing history in DatabaseHelper's visit-history table: saveVisit records a visit,
 * and the other methods delete rows by scope, rank urls by summed visit count, look up one url's
 * count or search titles and urls. Every method reads a static Context set only by the private
 * constructor, so getInstance must run before any of them. saveVisit inserts a row only for a url
 * not yet stored and otherwise raises its count, and ShortcutDao reads these counts through
 * getCountByUrl.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.util.AppUtils;
import com.sydarix.util.UrlUtils;
import com.sydarix.businesslogicproject.database.DatabaseHelper;
import com.sydarix.businesslogicproject.bean.BrowseRecord;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;

public final class VisitHistoryDao {
	private static Context context;
	private static VisitHistoryDao visitHistoryInstance = null;

	private VisitHistoryDao(Context context) {
		VisitHistoryDao.context = context;
	}

	public static VisitHistoryDao getInstance(Context context) {
		if (visitHistoryInstance == null) {
			visitHistoryInstance = new VisitHistoryDao(context);
		}
		return visitHistoryInstance;
	}

	public static void deleteAll() {
		// No selection is given, so every history row is removed.
		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
		database.delete(DatabaseHelper.visitHistoryTable, null, null);
	}
	public static void deleteToday() {
		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
		// Removes rows whose date text contains AppUtils.getToday() anywhere, through a LIKE
		// pattern built into the SQL.
		database.delete(DatabaseHelper.visitHistoryTable, "date like '%"+ AppUtils.getToday() +"%'", null);
	}
	public static void deleteRecent() {
		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
		// Both bounds are exclusive and compared as text: rows after the month start at 00:00:00
		// and before AppUtils.getTomorrow() are removed.
		database.delete(DatabaseHelper.visitHistoryTable, "date>'"+AppUtils.getMonthStart()+" 00:00:00' and date< '"+AppUtils.getTomorrow()+"'", null);
	}
	public static void deleteByUrl(String mUrl) {
		String where = null;
		String[] args = null;
		// A non-null url is bound as a parameter and removes only rows with exactly that url.
		if(mUrl!=null){
			where="url=?";
			args=new String[]{mUrl};
		}else if("".equals(mUrl)){
			return;
		}
		// A null url leaves the selection empty and clears the whole history
		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
		database.delete(DatabaseHelper.visitHistoryTable, where, args);
	}
    
    // Returns the eight most visited urls; the count argument does not change the limit
    public static ArrayList<BrowseRecord> getTopSites(int count){
    	ArrayList<BrowseRecord> siteList = new ArrayList<BrowseRecord>();
    	BrowseRecord brow = new BrowseRecord();
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
    		// Rows are grouped by url and the alias count holds the summed visits, so ordering by
    		// count ranks urls by total visits with date as tie-breaker; title, image and domains
    		// come from one row of each group, as SQLite allows for bare columns.
    		cursor = database.query(DatabaseHelper.visitHistoryTable, new String[] { "title", "image","url","top_domain_name","domain_name","sum(count) as count"}, null,
    				null, "url", null, "count desc,date",String.valueOf(8));
    		
    		while (cursor.moveToNext()) {
    			brow=new BrowseRecord();
    			brow.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    			brow.setVisitCount(cursor.getInt(cursor.getColumnIndex("count")));
    			brow.setImage(cursor.getString(cursor.getColumnIndex("image")));
    			brow.setUrl(cursor.getString(cursor.getColumnIndex("url")));
    			brow.setDomain(cursor.getString(cursor.getColumnIndex("top_domain_name")));
    			brow.setSubUrl(cursor.getString(cursor.getColumnIndex("domain_name")));
    			siteList.add(brow);
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	} finally {
    		if (cursor != null)
    			cursor.close();
    	}
    	return siteList;
    }

	/**
	 * Returns 0 when no row matches or an error occurs; if several rows share the url, the count
	 * of the last one read is returned.
	 */
	public static int getCountByUrl(String url){
    	int result = 0;
    	Cursor cursor = null;
    	SQLiteDatabase database = null;
    	try {
    		database = DatabaseHelper.getDatabase(context);
    		String[] args={url};
    		cursor = database.query(DatabaseHelper.visitHistoryTable, new String[] {"count"  }, "url = ?   ", args, null, null, null);
    		if (cursor.moveToFirst()) {
    			while (!cursor.isAfterLast()) {
    				result = cursor.getInt(cursor.getColumnIndex("count"));
    				cursor.moveToNext();
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
		return result;
	}

    /**
     * Synchronized on the instance, so two concurrent calls on it cannot both find no row for a
     * new url and insert it twice.
     */
    public synchronized void saveVisit(BrowseRecord brow) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.getDatabase(context);
            String[] args={brow.getUrl()};
            cursor = database.query(DatabaseHelper.visitHistoryTable, new String[] { "id", "title", "date","url","count"  }, "url = ?   ", args,
            		null, null, "date desc");
            // A url not yet stored gets a new row with count 1 and its domains; a known url only
            // has count raised by one on every matching row, and its title and date stay as they
            // were.
            if(cursor.getCount() <= 0){
            	ContentValues cv = new ContentValues();
				cv.put("id", brow.getId());
				cv.put("title", brow.getTitle());
				cv.put("date", brow.getDate());
				cv.put("url", brow.getUrl());
				cv.put("count",1);
				cv.put("top_domain_name", UrlUtils.getTopDomainName(brow.getUrl()));
				cv.put("domain_name", UrlUtils.getDomainName(brow.getUrl()));

				// The site icon is looked up in the traffic database by top domain
				Cursor cursorImgs = null;
				try {
					cursorImgs = TrafficDatabase.getInstance(context).query(TrafficDatabase.webSiteTable,
							new String[] {"image" }, "url like ?", new String[] {"%"+UrlUtils.getTopDomainName(brow.getUrl())+"%"}, null, null, null);
					if (cursorImgs.moveToFirst()) {
						String image = cursorImgs.getString(cursorImgs.getColumnIndex("image"));
						cv.put("image", image);
					}
					// The insert sits inside the icon lookup's try, so an exception from that
					// lookup also skips the insert and is only printed; when no site matches, the
					// row is inserted without an image.
					database.insert(DatabaseHelper.visitHistoryTable, null, cv);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(cursorImgs!=null){cursorImgs.close();}
				}

            }else{
            	database.execSQL("update "+DatabaseHelper.visitHistoryTable+"  set   count=count+1  where url=?", new Object[] {brow.getUrl()});
            }
        } catch (SQLException s) {
            s.printStackTrace();
        } finally {
            if(cursor!=null){cursor.close();}
        }
    }
    
    public static ArrayList<HotSite> searchHistory(String inputStr){
    	HotSite hotSite;
    	ArrayList<HotSite> siteList=new ArrayList<HotSite>();
    	
    	Cursor cursor=null;
    	try{
    		// Input "abc" matches any title or url containing abc; an empty string gives %% and so
    		// every row with a non-null title or url.
    		String where=" title like ? or url like ?";
    		String[] args=new String[]{"%"+inputStr+"%","%"+inputStr+"%"};
    		// Null input drops the filter and returns the whole history, newest date first.
    		if(inputStr==null){
    			where=null;
    			args=null;
    		}
    		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
    		cursor = database.query(DatabaseHelper.visitHistoryTable, new String[] { "id", "image","title","date","url", "count"}, where, args, null, null, "date desc");
      		 if (cursor.moveToFirst()) {
                   while  (!cursor.isAfterLast()) {
                       String title = cursor.getString(cursor.getColumnIndex("title"));
                       String url = cursor.getString(cursor.getColumnIndex("url"));
                       // Only title, url and image are copied into each HotSite.
                       String image = cursor.getString(cursor.getColumnIndex("image"));
                       hotSite = new HotSite();
                       hotSite.setTitle(title);
                       hotSite.setUrl(url);
                       hotSite.setImage(image);
                       siteList.add(hotSite);
                       cursor.moveToNext();
                   }
               }
    	}catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			
		}
    	
        return siteList;
    }
}
