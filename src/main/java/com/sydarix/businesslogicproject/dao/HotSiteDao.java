/*
 * Reads link suggestions for search and listing into HotSite beans from two SQLite sources: the
 * flagged rows of the hot-site table in DatabaseHelper's database, and the hotword and web-site
 * rows of the TrafficDatabase. The public methods are static but share one static Context that
 * only the private constructor sets, so getInstance must have run before any query. Later
 * getInstance calls return the first instance and keep its Context. Each query opens a cursor,
 * copies every row into a new HotSite and closes the cursor in a finally block.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.database.DatabaseHelper;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;

public final class HotSiteDao {
    /**
     * Created lazily by getInstance without locking; the first caller's Context is the one every
     * static method uses.
     */
    private static HotSiteDao instance = null;
    private static Context context;

    private HotSiteDao(Context context) {
        HotSiteDao.context = context;
    }

	public static HotSiteDao getInstance(Context context) {
        if (instance == null) {
            instance = new HotSiteDao(context);
        }
        return instance;
    }
	/**
	 * Returns every row whose flag column is 1, with all ten listed columns copied, in whatever
	 * order the database returns them since no sort is requested. Any exception is printed and
	 * swallowed, so the caller gets the rows read so far, possibly none.
	 */
	public static ArrayList<HotSite> getFlaggedItems(){
		ArrayList<HotSite> arr=new ArrayList<HotSite>();
		String[] param={"id","title","url","image","type","keyinfo","indexsort","platform", "phonetype","flag"};
        Cursor cursor = null;
        try{
        	final SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        	cursor=database.query(DatabaseHelper.hotSiteTable, param, "flag=1", null, null,null, null);
        	String id=null;
        	String title=null;
        	String url=null;
        	String image=null;
        	String category=null;
        	String keyInfo=null;
        	int indexSort=0;
        	int platform=0;
        	String phoneType=null;
        	int flag=0;
        	HotSite h;
        	if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                	id=cursor.getString(cursor.getColumnIndex("id"));
                	title=cursor.getString(cursor.getColumnIndex("title"));
                	url=cursor.getString(cursor.getColumnIndex("url"));
                	image=cursor.getString(cursor.getColumnIndex("image"));
                	category=cursor.getString(cursor.getColumnIndex("type"));
                	keyInfo=cursor.getString(cursor.getColumnIndex("keyinfo"));
                	indexSort=cursor.getInt(cursor.getColumnIndex("indexsort"));
                	platform=cursor.getInt(cursor.getColumnIndex("platform"));
                	phoneType=cursor.getString(cursor.getColumnIndex("phonetype"));
                	flag=cursor.getInt(cursor.getColumnIndex("flag"));
                	
                	h=new HotSite();
                	h.setId(id);
                	h.setTitle(title);
                	h.setUrl(url);
                	h.setImage(image);
                	h.setType(category);
                	h.setKeyInfo(keyInfo);
                	h.setIndexSort(indexSort);
                	h.setPlatform(platform);
                	h.setPhoneType(phoneType);
                	h.setFlag(flag);
                	arr.add(h);
                    cursor.moveToNext();
                }
            }

        }catch(Exception e){
        	e.printStackTrace();
        }finally{
          if (cursor != null)    {
              cursor.close();
          }
      }
        return arr;
	}

	/**
	 * Unlike getFlaggedItems, exceptions here are not caught and reach the caller; the finally
	 * block still closes the cursor.
	 */
	public static ArrayList<HotSite> searchHotwords(String inputStr) {
    	ArrayList<HotSite> siteList=new ArrayList<HotSite>();
    	Cursor cursor=null;
    	try{
    		// rows the sync marked deleted (isdelete=1) are left out
    		String where="isdelete=0";
    		String[] args=null;
    		// Null or empty input returns every hotword not deleted, highest hotlevel first.
    		if(!TextUtils.isEmpty(inputStr)){
    			where="isdelete=0 and (hotword like ? or url like ? or keyinfo like ?)";
    			// The input is wrapped in % on both sides, so "news" matches any hotword, url or
    			// keyinfo containing news anywhere; the same pattern is bound once for each of the
    			// three placeholders.
    			args=new String[]{"%"+inputStr+"%","%"+inputStr+"%","%"+inputStr+"%"};
    		}
    		cursor=TrafficDatabase.getInstance(context).query(TrafficDatabase.hotwordTable, null, where, args, null, null, "hotlevel desc");
    		HotSite site;
    		while(cursor.moveToNext()){
    			site=new HotSite();
    			site.setUrl(cursor.getString(cursor.getColumnIndex("url")));
    			site.setTitle(cursor.getString(cursor.getColumnIndex("hotword")));
    			// Only url and title are filled; the literal type "hotword" marks these results
    			// apart from site rows.
    			site.setType("hotword");
    			siteList.add(site);
    		}
    	}finally{
    		if(cursor!=null){cursor.close();}
    	}
		return siteList;
	}

	/**
	 * Returns undeleted web-site rows with type 1 and parent_id 1, highest hotlevel first,
	 * optionally narrowed by title or url; as in searchHotwords, exceptions propagate to the
	 * caller.
	 */
	public static ArrayList<HotSite> searchSites(String inputStr) {
		ArrayList<HotSite> siteList=new ArrayList<HotSite>();
		Cursor cursor=null;
		try{
			String where="";
			String[] args=null;
			if(!TextUtils.isEmpty(inputStr)){
				args=new String[]{"%"+inputStr+"%","%"+inputStr+"%"};
				where=" and (title like ? or url like ?)";
			}

			where = "type=1 and parent_id=1 and isdelete=0"+where;
			cursor=TrafficDatabase.getInstance(context).query(TrafficDatabase.webSiteTable, null, where, args, null, null, "hotlevel desc");
			HotSite site;
			while(cursor.moveToNext()){
				site=new HotSite();
				site.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				site.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				site.setImage(cursor.getString(cursor.getColumnIndex("image")));
				siteList.add(site);
			}
		}finally{
			if(cursor!=null){cursor.close();}
		}
		return siteList;
	}
}
