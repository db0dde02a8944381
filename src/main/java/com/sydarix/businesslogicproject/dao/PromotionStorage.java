package com.sydarix.businesslogicproject.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.Notice;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores Notice rows in the promotionInfo table. Rows are keyed by code, and deletion is marked
 * through isdelete rather than by removing the row.
 */
public final class PromotionStorage extends NoticeStore {
	protected PromotionStorage(Context context) {
		super(context);
	}

	@Override
	public final synchronized void saveAll(List<Notice> NoticeList) {
		for (int i = 0; i < NoticeList.size(); i++) {
			try {
				Notice Notice = NoticeList.get(i);
				// State "0" means the promotion is inserted or updated
				if ("0".equals(Notice.getState())) {
					ContentValues contentValues = new ContentValues();

					contentValues.put("name", Notice.getName());
					contentValues.put("subname", Notice.getSubname());
					contentValues.put("code", Notice.getCode());
					contentValues.put("detail", Notice.getDetail());
					contentValues.put("picurl", Notice.getPicUrl());
					contentValues.put("releasetime", Notice.getReleaseTime());
					contentValues.put("begintime", Notice.getBeginTime());
					contentValues.put("endtime", Notice.getEndTime());
					// A null or non-numeric orderWay throws here. The outer catch takes it, so
					// that notice is not written at all.
					contentValues.put("orderway", Integer.valueOf(Integer
							.parseInt(Notice.getOrderWay())));
					contentValues.put("ordercode", Notice.getOrderCode());
					contentValues.put("cancelcode", Notice.getCancelCode());
					contentValues.put("highlevel", Notice.getHighLevel());
					contentValues.put("smallpicaddress", Notice.getSmallPicAddress());
					contentValues.put("sequencing", Integer.valueOf(Notice.getSequencing()));
					contentValues.put("packagename", Notice.getPackageName());
					contentValues.put("ptype", Notice.getPtype());
					Cursor localCursor = null;
					try {
						// String.valueOf turns a null code into the text "null", so it matches
						// only a row whose code is literally that text.
						localCursor = TrafficDatabase.getInstance(context)
								.query(
										TrafficDatabase.promotionInfoTable,
										null,
										"code="
												+ DatabaseUtils.sqlEscapeString(String.valueOf(Notice.getCode())),
										null, null, null, null);
						// Every row with this code is updated. An insert happens only when no row
						// matches.
						if (localCursor.getCount() > 0) {
							TrafficDatabase.getInstance(context).update(
									TrafficDatabase.promotionInfoTable,
									contentValues,
									"code="
											+ DatabaseUtils.sqlEscapeString(String.valueOf(Notice.getCode())),
									null);
						} else {
							TrafficDatabase.getInstance(context).insert(
									TrafficDatabase.promotionInfoTable, null,
									contentValues);
						}

					} catch (Exception localException4) {
						localException4.printStackTrace();
					} finally {
						if (localCursor != null)
							localCursor.close();
					}
				}
				// Any other state marks the stored promotion as deleted
				else {
					// This is a soft delete. releasetime is refreshed too, so lookupText's
					// max(releasetime) reflects it. If no row has this code, nothing is written.
					ContentValues initialValues4 = new ContentValues();
					initialValues4.put("isdelete", Integer.valueOf(1));
					initialValues4.put("releasetime", Notice.getReleaseTime());
					TrafficDatabase
							.getInstance(context)
							.update(
									TrafficDatabase.promotionInfoTable,
									initialValues4,
									"code="
											+ DatabaseUtils.sqlEscapeString(String.valueOf(Notice.getCode())),
									null);
				}
			} catch (Exception localException5) {
				localException5.printStackTrace();
				continue;
			}
		}
	}

	@Override
	public final List<Notice> listByName(String name) {
		// endtime is compared as text, so the filter orders correctly only if stored values use
		// the same fixed-width format as AppUtils.getCurrentDate.
		String select = "ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(name)) + " and endtime >= '"
				+ AppUtils.getCurrentDate() + "' and isdelete!=1";
		return queryPromotions(select, null);
	}

	@Override
	public final Notice getByName(String ptype) {
		String select = "ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(ptype)) + " and endtime >= '"
				+ AppUtils.getCurrentDate() + "' and isdelete!=1";
		List<Notice> NoticeList = queryPromotions(select, null);
		Notice Notice = null;
		
		if (NoticeList != null && NoticeList.size() > 0) {
			Notice = NoticeList.get(0);
		}
		return Notice;
	}

	@Override
	public final List<Notice> listByKey(String s) {
		// Unlike listByName, this compares against the current date-time rather than the current
		// date.
		String select = "ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(s)) + " and endtime >= '"
				+ AppUtils.getCurrentDateTime() + "' and isdelete!=1";
		List<Notice> NoticeList = queryByEndTime(select);
		return NoticeList;
	}

	@Override
	public final List<Notice> getAll() {
		// In SQLite, LIKE '%A%' matches any ptype containing "A", ignoring ASCII case.
		String select = "ptype like '%A%' and endtime >= '"
				+ AppUtils.formatDate("yyyy年MM月dd日") + "' and isdelete!=1";
		List<Notice> NoticeList = queryByEndTime(select);
		return NoticeList;
	}

	@Override
	public final String lookupText(Context context, String where) {
		String checkSpace2 = null;
		String select = "select max(releasetime) from promotionInfo";
		boolean checkSpace = TextUtils.isEmpty(where);
		if (!checkSpace)
			select = select + " where " + where;
		Cursor localCursor = null;
		try {

			localCursor = TrafficDatabase.getInstance(context).rawQuery(
					select, null);
			if (!localCursor.moveToNext()
					|| localCursor.getCount() <= 0) {
				return "";
			}
			checkSpace2 = localCursor.getString(0);
			if (!TextUtils.isEmpty(checkSpace2)) {
			} else {
				return "";
			}

		} catch (Exception localException1) {
			localException1.printStackTrace();
			return "";
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return checkSpace2;
	}

	/**
	 * Runs two queries against today in the given format: rows ending today or later come first,
	 * then rows already ended. Each part is sorted on its own, so expired rows always follow
	 * current ones.
	 */
	private List<Notice> queryByEndTime(String sql) {
		String select = sql + " and endtime" + " >= '"
				+ AppUtils.formatDate("yyyy年MM月dd日") + "'";
		List<Notice> NoticeList = queryPromotions(select, null);

		select = sql + " and endtime" + " < '"
				+ AppUtils.formatDate("yyyy年MM月dd日") + "'";
		List<Notice> PromotionHistoryList = queryPromotions(select, null);

		NoticeList.addAll(PromotionHistoryList);
		return NoticeList;
	}

	/**
	 * Never returns null. On any error, including a missing column, the rows read so far are
	 * returned. The orderBy argument is not used, because the sort is fixed.
	 */
	private static List<Notice> queryPromotions(String select, String orderBy) {
		List<Notice> noticeList = new ArrayList<Notice>();
		Cursor cursor = null;
		try {
			noticeList = new ArrayList<Notice>();
			cursor = TrafficDatabase.getInstance(context).query(
					TrafficDatabase.promotionInfoTable, null,
					select, null, null, null,
					"sequencing desc,releasetime desc ", null);
			
			for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
				Notice Notice = new Notice();
				Notice.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				Notice.setSubname(cursor.getString(cursor
						.getColumnIndex("subname")));
				Notice.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				Notice.setDetail(cursor.getString(cursor
						.getColumnIndex("detail")));
				Notice.setPicUrl(cursor.getString(cursor
						.getColumnIndex("picurl")));
				Notice.setPackageName(cursor.getString(cursor
						.getColumnIndex("packagename")));
				Notice.setReleaseTime(cursor.getString(cursor
						.getColumnIndex("releasetime")));
				Notice.setBeginTime(cursor.getString(cursor
						.getColumnIndex("begintime")));
				Notice.setEndTime(cursor.getString(cursor
						.getColumnIndex("endtime")));
				Notice.setOrderWay(cursor.getString(cursor
						.getColumnIndex("orderway")));
				Notice.setOrderCode(cursor.getString(cursor
						.getColumnIndex("ordercode")));
				Notice.setSmallPicAddress(cursor.getString(cursor
						.getColumnIndex("smallpicaddress")));
				// This reads cancelway, which saveAll never writes, so the value comes only from
				// whatever else fills the table.
				Notice.setCancelWay(cursor.getString(cursor
						.getColumnIndex("cancelway")));
				Notice.setCancelCode(cursor.getString(cursor
						.getColumnIndex("cancelcode")));
				Notice.setHighLevel(cursor.getString(cursor
						.getColumnIndex("highlevel")));
				Notice.setSequencing(cursor.getInt(cursor
						.getColumnIndex("sequencing")));
				Notice.setPtype(cursor.getString(cursor
						.getColumnIndex("ptype")));
				noticeList.add(Notice);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return noticeList;
	}

	@Override
	public final Notice getByKey(String code) {
		Notice notice = null;
		List<Notice> NoticeList = queryByEndTime("code="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(code)));

		if (NoticeList.size() > 0) {
			notice = NoticeList.get(0);
			NoticeList.clear();
		}
		return notice;
	}
}
