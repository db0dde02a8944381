/*
 * Persists promotion notices in the promotion table of TrafficDatabase and reads them back as
 * Notice objects. saveAll upserts or soft-deletes incoming notices by code. The read methods build
 * a WHERE clause from a ptype or code plus an end-time check and the isdelete flag, then pass it
 * to queryPromotions, either directly or through queryByEndTime, which lists unexpired rows before
 * expired ones. Codes and ptypes are quoted with DatabaseUtils.sqlEscapeString, while date strings
 * go in as literal text.
 */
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

public final class PromotionStorage extends NoticeStore {
	protected PromotionStorage(Context context) {
		super(context);
	}

	@Override
	public final synchronized void saveAll(List<Notice> notices) {
		for (int i = 0; i < notices.size(); i++) {
			try {
				Notice notice = notices.get(i);
				// State "0" means the promotion is inserted or updated
				if ("0".equals(notice.getState())) {
					ContentValues contentValues = new ContentValues();

					contentValues.put("name", notice.getName());
					contentValues.put("subname", notice.getSubname());
					contentValues.put("code", notice.getCode());
					contentValues.put("detail", notice.getDetail());
					contentValues.put("picurl", notice.getPicUrl());
					contentValues.put("releasetime", notice.getReleaseTime());
					contentValues.put("begintime", notice.getBeginTime());
					contentValues.put("endtime", notice.getEndTime());
					// orderway is stored as an integer, so getOrderWay must hold digits; otherwise
					// parseInt throws, the outer catch logs it, and this notice is not saved.
					contentValues.put("orderway", Integer.parseInt(notice.getOrderWay()));
					contentValues.put("ordercode", notice.getOrderCode());
					contentValues.put("cancelcode", notice.getCancelCode());
					contentValues.put("highlevel", notice.getHighLevel());
					contentValues.put("smallpicaddress", notice.getSmallPicAddress());
					contentValues.put("sequencing", notice.getSequencing());
					contentValues.put("packagename", notice.getPackageName());
					contentValues.put("ptype", notice.getPtype());
					Cursor cursor = null;
					try {
						// sqlEscapeString wraps the code in quotes and doubles any inner quote, so
						// a code O'K is matched as 'O''K'.
						cursor = TrafficDatabase.getInstance(context)
								.query(
										TrafficDatabase.promotionInfoTable,
										null,
										"code="
												+ DatabaseUtils.sqlEscapeString(String.valueOf(notice.getCode())),
										null, null, null, null);
						// An existing row with this code has every column above overwritten;
						// otherwise a new row is inserted.
						if (cursor.getCount() > 0) {
							TrafficDatabase.getInstance(context).update(
									TrafficDatabase.promotionInfoTable,
									contentValues,
									"code="
											+ DatabaseUtils.sqlEscapeString(String.valueOf(notice.getCode())),
									null);
						} else {
							TrafficDatabase.getInstance(context).insert(
									TrafficDatabase.promotionInfoTable, null,
									contentValues);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null)
							cursor.close();
					}
				}
				// Any other state marks the stored promotion as deleted
				else {
					// This is a soft delete. releasetime is refreshed too, so getLatestReleaseTime's
					// max(releasetime) reflects it. If no row has this code, nothing is written.
					ContentValues contentValues = new ContentValues();
					contentValues.put("isdelete", 1);
					contentValues.put("releasetime", notice.getReleaseTime());
					TrafficDatabase
							.getInstance(context)
							.update(
									TrafficDatabase.promotionInfoTable,
									contentValues,
									"code="
											+ DatabaseUtils.sqlEscapeString(String.valueOf(notice.getCode())),
									null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
	}

	@Override
	public final List<Notice> listByPtype(String ptype) {
		// Keeps rows of this ptype that are not soft-deleted and whose endtime is not before the
		// date from AppUtils.getCurrentDate. A null ptype becomes the text null through
		// String.valueOf and matches only that literal.
		String select = "ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(ptype)) + " and endtime >= '"
				+ AppUtils.getCurrentDate() + "' and isdelete!=1";
		return queryPromotions(select, null);
	}

	@Override
	public final Notice getByPtype(String ptype) {
		String select = "ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(ptype)) + " and endtime >= '"
				+ AppUtils.getCurrentDate() + "' and isdelete!=1";
		// Same filter as listByPtype; returns the first match in sequencing-then-releasetime
		// order, or null when nothing matches.
		List<Notice> notices = queryPromotions(select, null);
		Notice notice = null;
		
		if (notices != null && notices.size() > 0) {
			notice = notices.get(0);
		}
		return notice;
	}

	@Override
	public final List<Notice> listByKey(String ptype) {
		// Unlike listByPtype, this compares against the current date-time rather than the current
		// date.
		String select = "ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(ptype)) + " and endtime >= '"
				+ AppUtils.getCurrentDateTime() + "' and isdelete!=1";
		return queryByEndTime(select);
	}

	@Override
	public final List<Notice> getAll() {
		// Matches any ptype containing A whose endtime is on or after today in the 年月日 pattern.
		String select = "ptype like '%A%' and endtime >= '"
				+ AppUtils.formatDate("yyyy年MM月dd日") + "' and isdelete!=1";
		return queryByEndTime(select);
	}

	@Override
	public final String getLatestReleaseTime(Context context, String where) {
		// where is appended as raw SQL after WHERE, so it must be a complete condition with its
		// own quoting. Uses the context argument. No row, a NULL max on an empty table and any
		// exception all come back as an empty string, never null.
		String latest = null;
		String select = "select max(releasetime) from promotionInfo";
		if (!TextUtils.isEmpty(where))
			select = select + " where " + where;
		Cursor cursor = null;
		try {

			cursor = TrafficDatabase.getInstance(context).rawQuery(
					select, null);
			if (!cursor.moveToNext()
					|| cursor.getCount() <= 0) {
				return "";
			}
			latest = cursor.getString(0);
			if (!TextUtils.isEmpty(latest)) {
			} else {
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return latest;
	}

	private List<Notice> queryByEndTime(String sql) {
		// Runs the condition twice, first for rows whose endtime is on or after today's date and
		// then for those before it, and appends the second list so unexpired rows lead. Rows with
		// a NULL endtime satisfy neither comparison and are left out.
		String select = sql + " and endtime" + " >= '"
				+ AppUtils.formatDate("yyyy年MM月dd日") + "'";
		List<Notice> notices = queryPromotions(select, null);

		select = sql + " and endtime" + " < '"
				+ AppUtils.formatDate("yyyy年MM月dd日") + "'";
		List<Notice> expiredNotices = queryPromotions(select, null);

		notices.addAll(expiredNotices);
		return notices;
	}

	/**
	 * Rows come back ordered by sequencing descending, then releasetime descending. An exception
	 * is logged and the rows read before it are returned, so a failed query yields a list,
	 * possibly empty, rather than null.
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
				Notice notice = new Notice();
				notice.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				notice.setSubname(cursor.getString(cursor
						.getColumnIndex("subname")));
				notice.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				notice.setDetail(cursor.getString(cursor
						.getColumnIndex("detail")));
				notice.setPicUrl(cursor.getString(cursor
						.getColumnIndex("picurl")));
				notice.setPackageName(cursor.getString(cursor
						.getColumnIndex("packagename")));
				notice.setReleaseTime(cursor.getString(cursor
						.getColumnIndex("releasetime")));
				notice.setBeginTime(cursor.getString(cursor
						.getColumnIndex("begintime")));
				notice.setEndTime(cursor.getString(cursor
						.getColumnIndex("endtime")));
				notice.setOrderWay(cursor.getString(cursor
						.getColumnIndex("orderway")));
				notice.setOrderCode(cursor.getString(cursor
						.getColumnIndex("ordercode")));
				notice.setSmallPicAddress(cursor.getString(cursor
						.getColumnIndex("smallpicaddress")));
				notice.setCancelWay(cursor.getString(cursor
						.getColumnIndex("cancelway")));
				notice.setCancelCode(cursor.getString(cursor
						.getColumnIndex("cancelcode")));
				notice.setHighLevel(cursor.getString(cursor
						.getColumnIndex("highlevel")));
				notice.setSequencing(cursor.getInt(cursor
						.getColumnIndex("sequencing")));
				notice.setPtype(cursor.getString(cursor
						.getColumnIndex("ptype")));
				noticeList.add(notice);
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
		// Prefers an unexpired match over an expired one; clearing the list afterwards only
		// empties this local result.
		List<Notice> notices = queryByEndTime("code="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(code)));

		if (notices.size() > 0) {
			notice = notices.get(0);
			notices.clear();
		}
		return notice;
	}
}
