/*
 * getDatabase opens browser.db once and keeps the writable handle in a static field for the rest
 * of the process. SQLiteOpenHelper runs onCreate to make both tables only when the file is first
 * created.
 */
package com.sydarix.businesslogicproject.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 浏览器数据库: 浏览记录和热门网站
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	private static final String databaseName = "browser.db";
	private static final int databaseVersion = 1;
	/**
	 * These names are public and not final; onCreate uses their values at creation time, so
	 * changing them later points queries at tables that were never made.
	 */
	public static String visitHistoryTable = "visitHistory";
	public static String hotSiteTable = "hotSite";

	private static SQLiteDatabase database;

	private DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	/**
	 * 获取数据库对象, 进程内只打开一次
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if (database == null) {
			database = new DatabaseHelper(context).getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// date is "yyyy-MM-dd HH:mm:ss" text
		db.execSQL("create table " + visitHistoryTable
				+ " (id integer primary key,title,date,url,count integer default 0,top_domain_name,domain_name,image)");
		db.execSQL("create table " + hotSiteTable
				+ " (id integer primary key,title,url,image,type,keyinfo,indexsort int default 0,platform int default 0,phonetype,flag int default 0)");
	}

	/**
	 * Empty: raising databaseVersion would run this method and leave the old tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
