/*
 * Keeps the app's local tables and preferences in step with a remote server, and sends user
 * actions and statistics to it. Most public methods build a JSON request, usually with the phone
 * number from PropertyStore or AccountManager, and send it through ApiClient's call or callSecure.
 * A reply counts as a success only when its element 1 equals "1", and element 2 is then parsed as
 * JSON into TrafficDatabase tables, the store singletons or PropertyStore keys. Incremental syncs
 * send the newest cached releasedate as lastupdatetime, then insert, update or delete rows by each
 * item's actiontype. Locks on the TrafficDatabase instance and on the class keep some refreshes
 * from overlapping, and most errors are only printed.
 */
package com.sydarix.businesslogicproject.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppRankItem;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.NaviItem;
import com.sydarix.businesslogicproject.bean.Notice;
import com.sydarix.businesslogicproject.bean.SpreadRecord;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.provider.ServiceSwitch;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.common.ErrorChecker;
import com.sydarix.businesslogicproject.net.exception.ServerErrorException;
import com.sydarix.businesslogicproject.net.exception.ServiceException;
import com.sydarix.storetraffic.bean.AppTrafficInfo;
import com.sydarix.storetraffic.bean.NotificationItem;
import com.sydarix.storetraffic.bean.TrafficRecord;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.storetraffic.manager.NotificationCenter;
import com.sydarix.util.AppUtils;
import com.sydarix.util.CryptoUtil;
import com.sydarix.util.PropertyStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers invoke the sync methods directly and no instance state is
 * shared between calls. The only shared data here is the type-code table, the TrafficDatabase
 * singleton used as a lock, and the class monitor held by the three synchronized methods at the
 * end.
 */
public final class DataSyncUtil {

	/**
	 * Indexed by the numeric item type in the package-balance reply:
	 * refreshPackageBalanceWithHandler looks up types 0 to 7 here, one per entry, and maps higher
	 * ranges to its own fixed names.
	 */
	private static String[] trafficTypeCodes = { "zs", "tc", "by", "jyb", "syw", "jtfxb", "jdb", "bz" };

	/**
	 * 对随机验证码的请求.
	 * 
	 * @param phoneNumber
	 *            客户电话号码
	 * @param context
	 */
	public static void sendRandomCode(String phoneNumber, Context context) {
		try {
			JSONObject params = new JSONObject();
			params.put("usertel", phoneNumber);
			// The returned reply array is dropped, so the caller cannot tell whether the code was
			// delivered. Every exception, network or JSON, is printed and swallowed here.
			new ApiClient().callSecure(context, "RandomCodeAction", "downRandomCode", params.toString());
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the navigation website list into the website table and copies child entries of
	 * type "1" into the reminder store. It also sets navigation-update flags that other code can
	 * poll.
	 */
	public static void syncWebsites(Context context) {
		Cursor cursor = null;
		String date = "";
		try {
			// isNew is true when the version name saved under is_show_guide_pages differs from the
			// running version, which includes the empty default on a first run. In that case no
			// cached date is read, lastupdatetime goes out as an empty string, and both tables are
			// cleared below.
			boolean isNew = !AppUtils.getVersionName(context).equals(PropertyStore.get(context, "user_setting", "is_show_guide_pages", ""));
			if (!isNew) {
				// SQL max() over an empty table yields one row holding NULL, so getString returns
				// null and date is reset to "" just below.
				String sql = "select max(releasedate) from " + TrafficDatabase.TABLE_WEBSITE;
				cursor = TrafficDatabase.getInstance(context).rawQuery(sql, null);
				if (cursor.moveToNext())
					date = cursor.getString(0);
				if (date == null)
					date = "";
			}

			JSONObject params = new JSONObject();
			params.put("lastupdatetime", date);
			params.put("platform", "1");
			ApiClient api = new ApiClient();
			String[] datas = api.callSecure(context, "WebsiteListAction", "getweblist", params.toString());
			// A failed reply or a null payload returns before any table is cleared, so the wipe
			// below happens only once the server has answered with data.
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				if (datas[2] == null)
					return;

				SQLiteDatabase db = null;
				// Both branches wipe the website and reminder tables and then set web_site_default
				// to 2. The second branch runs only while that flag is 1, so a flag set to 1
				// elsewhere forces exactly one full reset on the next successful sync.
				if (isNew) {
					db = TrafficDatabase.getInstance(context);
					db.delete(TrafficDatabase.TABLE_WEBSITE, null, null);
					db = TrafficDatabase.getInstance(context);
					db.delete(TrafficDatabase.TABLE_REMINDER, null, null);
					PropertyStore.put(context, "property_name", "web_site_default", 2);
				} else {
					if (PropertyStore.get(context, "property_name", "web_site_default", 0) == 1) {
						db = TrafficDatabase.getInstance(context);
						db.delete(TrafficDatabase.TABLE_WEBSITE, null, null);
						db = TrafficDatabase.getInstance(context);
						db.delete(TrafficDatabase.TABLE_REMINDER, null, null);
						PropertyStore.put(context, "property_name", "web_site_default", 2);
					}
				}

				JSONArray items = new JSONArray(datas[2]);
				// Only a non-empty array raises naviUpdate and stamps navi_update_time with the
				// current epoch milliseconds. An empty reply leaves both untouched.
				if (items.length() > 0) {
					PropertyStore.put(context, "property_name", "naviUpdate", true);
					PropertyStore.put(context, "property_name", "navi_update_time", System.currentTimeMillis());
				}

				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);

					int id = item.getInt("id");
					String type = item.getString("type");
					String isDelete = item.getString("actiontype");

					Cursor cursor2 = null;
					// Only items with a non-"0" parent_id and type "1" reach the reminder store.
					// Every item, these included, is still written to the website table further
					// down.
					if (!"0".equals(item.getString("parent_id")) && "1".equals(type)) {
						NaviItem retBean = new NaviItem();
						retBean.setId(id);
						retBean.setTitle(item.getString("title"));
						retBean.setImage(item.getString("image"));
						retBean.setUrl(item.getString("url"));
						retBean.setIndexSort(item.getInt("index"));
						// actiontype "0" upserts the reminder: it looks up the id in the reminder
						// table and either updates or inserts. Any exception here is dropped
						// without printing, so the website write below still runs.
						if ("0".equals(isDelete)) {
							try {
								db = TrafficDatabase.getInstance(context);
								// id comes from getInt, so the concatenated where clause always
								// holds a plain integer.
								cursor2 = db.query(TrafficDatabase.TABLE_REMINDER, null, "id =" + id, null, null, null, null);
								if (cursor2.getCount() > 0) {
									ReminderStore.getInstance(context).updateReminder(retBean);
								} else {
									ReminderStore.getInstance(context).insertReminder(retBean);
								}
							} catch (Exception e) {
							} finally {
								if (cursor2 != null)
									cursor2.close();
							}
						} else if ("1".equals(isDelete)) {
							// actiontype "1" keeps the row and marks it with setDel(1). Any other
							// actiontype leaves the reminder store alone.
							retBean.setDel(1);
							ReminderStore.getInstance(context).updateReminder(retBean);
						}
					}

					// 解析
					ContentValues values = new ContentValues();
					// The website row copies the server fields as strings, and the server's index
					// field is stored in the indexsort column.
					values.put("type", item.getString("type"));
					values.put("title", item.getString("title"));
					values.put("image", item.getString("image"));
					values.put("tips", item.getString("tips"));
					values.put("url", item.getString("url"));
					values.put("hotlevel", item.getString("hotlevel"));
					values.put("expand", item.getString("expand"));
					values.put("parent_id", item.getString("parent_id"));
					values.put("level", item.getString("level"));
					values.put("indexsort", item.getString("index"));
					values.put("releasedate", item.getString("releasedate"));

					Cursor cursor3 = null;
					try {
						db = TrafficDatabase.getInstance(context);
						cursor3 = db.query(TrafficDatabase.TABLE_WEBSITE, null, "id =" + id, null, null, null, null);
						// isdelete takes the raw actiontype, so "1" flags the row as deleted
						// instead of removing it, and a later "0" clears the flag again.
						values.put("isdelete", isDelete);
						if (cursor3.getCount() > 0) {
							// 存在，更新
							db = TrafficDatabase.getInstance(context);
							db.update(TrafficDatabase.TABLE_WEBSITE, values, "id =" + id, null);
						} else {
							// 不存在，插入
							values.put("id", id);
							db = TrafficDatabase.getInstance(context);
							db.insert(TrafficDatabase.TABLE_WEBSITE, null, values);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor3 != null)
							cursor3.close();
					}
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the releasedate cursor is closed here. The per-item cursors are closed in their
			// own finally blocks.
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 同步热词
	 * 
	 * @param context
	 */
	public static void syncHotwords(Context context) {

		Cursor cursor = null;
		try {
			String date = "";
			// 获取当前缓存数据的最大更新时间
			String select = "select max(releasedate) from " + TrafficDatabase.TABLE_HOTWORD;
			// Uses the same newest-releasedate pattern as syncWebsites: an empty table gives a
			// null max, which is sent as "".
			cursor = TrafficDatabase.getInstance(context).rawQuery(select, null);
			if (cursor.moveToNext()) {
				date = cursor.getString(0);
			}
			if (date == null) {
				date = "";
			}
			JSONObject params = new JSONObject();
			params.put("lastupdatetime", date); // 传递给服务器的最后更新时间
			params.put("platform", "1");
			String[] datas = new ApiClient().callSecure(context, "NavhotwordAction", "gethotword", params.toString());
			// Unlike syncWebsites, there is no null check on datas[2]. Parsing a null payload
			// throws, and the catch blocks below only print the exception.
			if (datas != null && datas[1].equals("1")) {
				JSONArray items = new JSONArray(datas[2]);
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					ContentValues value = new ContentValues();
					value.put("hotword", item.getString("hotword"));
					value.put("keyinfo", item.getString("keyinfo"));
					value.put("url", item.getString("url"));
					value.put("hotlevel", item.getString("hotlevel"));
					value.put("hottype", item.getString("hottype"));
					value.put("searchtype", item.getString("searchtype"));
					value.put("hottypevalue", item.getString("hottypevalue"));
					value.put("releasedate", item.getString("releasedate"));
					// actiontype picks the action: "0" upserts, "1" flags the row, and any other
					// value is skipped. The id is bound as a whereArgs parameter here, not
					// concatenated.
					String isUpdateType = item.getString("actiontype");
					String id = item.getString("id");
					String[] idArgs = { id };
					if ("0".equals(isUpdateType)) {
						// 如果数据记录不存在则添加,存在则更新
						Cursor c2 = null;
						try {
							c2 = TrafficDatabase.getInstance(context).query(TrafficDatabase.TABLE_HOTWORD, null, "id = ?", idArgs, null, null, null);
							if (c2.getCount() > 0) {
								TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_HOTWORD, value, "id = ?", idArgs);
							} else {
								// The id is added only for an insert and is stored as the string
								// the server sent.
								value.put("id", item.getString("id"));
								TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_HOTWORD, null, value);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (c2 != null) {
								c2.close();
							}
						}
					} else if ("1".equals(isUpdateType)) {
						// 如果数据记录存在则将状态改为被删除 =1
						value.put("isdelete", 1);
						// A delete marker updates only an existing row, together with the new
						// field values. An id that was never cached matches no row, and nothing is
						// inserted.
						TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_HOTWORD, value, "id = ?", idArgs);
					}
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 请求新的推广信息.
	 * 
	 * @param context
	 */
	public static void requestPromotions(Context context) {
		NoticeStore ns = NoticeStore.getInstance(context);
		JSONObject json = new JSONObject();
		try {
			// The phone number comes from the preferences file whose name is the netmonitor string
			// resource. An empty number is still sent.
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			json.put("usertel", phoneNum);
			json.put("direction", 0);
			// 请求服务器返回的每页记录最大数目
			json.put("pagecount", 10);
			// The top-level lastupdatetime is the current date. The per-type cache times travel
			// inside record.
			json.put("lastupdatetime", AppUtils.getCurrentDate());
			JSONArray jarr = new JSONArray();
			// subtypes[i] and where[i] are paired by index, so both arrays must keep the same
			// length and order. The A clause matches any ptype containing A, while P, Y and K
			// match one exact ptype each.
			String[] subtypes = { "P", "A", "Y", "K" };
			String[] where = { "ptype ='P0'", "ptype like '%A%'", "ptype ='Y0'", "ptype ='K0'" };

			for (int i = 0; i < subtypes.length; i++) {
				// NoticeStore supplies the newest cached release time for that filter, so each
				// subtype asks only for notices newer than its own cache.
				String lastup = ns.getLatestReleaseTime(context, where[i]);
				JSONObject obj = new JSONObject();
				obj.put("updatetype", subtypes[i]);
				obj.put("lastupdatetime", lastup);
				jarr.put(obj);
			}
			json.put("record", jarr);

			// fetchPromotions throws its checked exceptions, and the catch below only prints them,
			// so a network failure leaves the stored notices unchanged.
			fetchPromotions(context, json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the promotion request through the non-secure ApiClient.call and saves every returned
	 * notice in one batch. requestPromotions and syncPromotionsByType build the request body that
	 * reaches this method.
	 */
	private static void fetchPromotions(Context context, JSONObject params) throws SocketTimeoutException, SocketException,
			ServiceException, JSONException {
		// Items are collected first and saved after the loop. A missing or mistyped key in any
		// item throws JSONException before saveAll, so no item of that reply is stored.
		String[] datas = new ApiClient().call(context, "GetEventActionNew", "getpromotionlist", params.toString());
		if (datas != null && datas[1].equals("1")) {
			// 数据解析
			JSONArray array = new JSONArray(datas[2]);
			ArrayList<Notice> insertList = new ArrayList<Notice>();

			for (int i = 0; i < array.length(); i++) {
				Notice promotion = new Notice();
				JSONObject object = array.getJSONObject(i);
				promotion.setBeginTime(object.getString("begindate"));
				promotion.setEndTime(object.getString("enddate"));
				promotion.setCancelCode(object.getString("cancelcode"));
				promotion.setOrderCode(object.getString("ordercode"));
				promotion.setHighLevel(object.getString("hotlevel"));
				promotion.setOrderWay(object.getString("orderway"));
				promotion.setCode(object.getString("pcode"));
				promotion.setDetail(object.getString("pdesc"));
				promotion.setPicUrl(object.getString("picaddress"));
				promotion.setSmallPicAddress(object.getString("smallpicaddress"));
				promotion.setName(object.getString("pname"));
				promotion.setSubname(object.getString("subname"));
				promotion.setReleaseTime(object.getString("releasedate"));
				// actiontype is stored as the notice state and is not acted on here. What it means
				// is left to NoticeStore and its readers.
				promotion.setState(object.getString("actiontype"));
				promotion.setPtype(object.getString("ptype"));
				promotion.setSequencing(object.getInt("sequencing"));
				promotion.setPackageName(object.getString("packagename"));
				insertList.add(promotion);
			}
			// An empty array skips saveAll entirely.
			if (insertList.size() > 0) {
				NoticeStore ns = NoticeStore.getInstance(context);
				ns.saveAll(insertList);
			}
		}
	}

	/**
	 * 只同步指定的推广类型.
	 * 
	 * @param context
	 * @param count
	 * @param subtype
	 */
	public static void syncPromotionsByType(Context context, int count, String subtype) {
		// 传送给服务器该类型消息的最后更新时间
		if (TextUtils.isEmpty(subtype))
			return;
		try {
			String where = null;

			// P, A, Y and K get the where clause requestPromotions uses for them. Any other
			// subtype reaches getLatestReleaseTime with where still null.
			if ("P".equals(subtype))
				where = "ptype ='P0'";
			else if ("A".equals(subtype))
				where = "ptype like '%A%'";
			else if ("Y".equals(subtype))
				where = "ptype ='Y0'";
			else if ("K".equals(subtype))
				where = "ptype ='K0'";

			// The request body matches requestPromotions, except that record holds a single entry
			// for this subtype.
			NoticeStore ns = NoticeStore.getInstance(context);
			String lastupdatetime = ns.getLatestReleaseTime(context, where);
			JSONObject json = new JSONObject();
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			json.put("usertel", phoneNum);
			json.put("direction", 0);
			// 请求服务器返回的每页记录最大数目
			json.put("pagecount", 10);
			// As in requestPromotions, the top-level lastupdatetime is today's date, while the
			// cached release time for the subtype goes in the record entry.
			json.put("lastupdatetime", AppUtils.getCurrentDate());
			JSONArray jarr = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("updatetype", subtype);
			obj.put("lastupdatetime", lastupdatetime);

			jarr.put(obj);
			json.put("record", jarr);

			fetchPromotions(context, json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches monthly usage history once per value of paybegintime, which
	 * refreshPackageBalanceWithHandler writes.
	 */
	public static void syncPackageHistory(Context context) {
		JSONObject jo = new JSONObject();
		String telno = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
		String history = PropertyStore.get(context, "property_name", "flow_history", "");
		String paybegintime = PropertyStore.get(context, "property_name", "paybegintime", "");
		// The method returns early when there is no phone number, or when flow_history is
		// non-empty and equals paybegintime. It proceeds on the first run (empty history) or when
		// paybegintime has changed since the last successful fetch.
		if (TextUtils.isEmpty(telno) || !(TextUtils.isEmpty(history) || !history.equals(paybegintime))) {
			return;
		}
		try {
			jo.put("usertel", telno);
			String[] datas = new ApiClient().call(context, "PackageBalanceAction", "getHistoryPackageBalance", jo.toString());
			if (datas != null && datas[1].equals("1")) {
				ContentValues cv = null;
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String month = obj.getString("month");
					// The month that paybegintime falls in is skipped after its yyyy-MM-dd value
					// is reformatted to yyyyMM, so only other months are cached.
					if (!month.equals(AppUtils.formatDate(paybegintime, "yyyy-MM-dd", "yyyyMM"))) {
						Cursor c = null;
						String where = "month=?";
						String[] whereArgs = { month };
						cv = new ContentValues();
						cv.put("month", obj.getString("month"));
						cv.put("alluse", obj.getString("alluse"));
						cv.put("hasuse", obj.getString("hasuse"));
						cv.put("remainuse", obj.getString("remainuse"));
						cv.put("unit", obj.getString("unit"));
						try {
							// Upserts by month, with the value bound as a parameter. A failed
							// write for one month is printed, and the loop continues with the
							// next.
							c = TrafficDatabase.getInstance(context).query(TrafficDatabase.TABLE_FLOW_HISTORY, null, where, whereArgs, null, null, null);
							if (c.getCount() > 0) {
								TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_FLOW_HISTORY, cv, where, whereArgs);
							} else {
								TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_FLOW_HISTORY, null, cv);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (c != null)
								c.close();
						}

					}
				}
				// The marker is set even if single-month writes failed above, so those months are
				// not fetched again until paybegintime changes.
				PropertyStore.put(context, "property_name", "flow_history", PropertyStore.get(context, "property_name", "paybegintime", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads per-day usage from the day after the last stored billday up to today, and advances
	 * that starting day after each successful batch.
	 */
	public static void syncDayFlow(Context context) {
		JSONObject jo = new JSONObject();
		String telno = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
		String daysHistory_ = PropertyStore.get(context, "property_name", "flow_day_history",
				AppUtils.getDateOffset(1, "yyyyMMdd"));
		// flow_day_history holds the first day not yet fetched. When it equals today, the range
		// would be empty and no request is sent.
		if (TextUtils.isEmpty(telno) || AppUtils.formatToday("yyyyMMdd").equals(daysHistory_)) {
			return;
		}
		try {
			jo.put("usertel", telno);

			// begindate: 起始日期(yyyyMMdd) enddate: 结束日期(yyyyMMdd)

			jo.put("begindate", daysHistory_);
			// Both dates use the yyyyMMdd form, and the range runs from the stored start day to
			// today.
			jo.put("enddate", AppUtils.formatToday("yyyyMMdd"));
			String[] datas = new ApiClient().call(context, "DayFlowAction", "getEveryDayFlow", jo.toString());
			if (datas != null && datas[1].equals("1")) {
				if (TextUtils.isEmpty(datas[2]))
					return;
				ContentValues cv = null;
				String date = null;
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					cv = new ContentValues();
					cv.put("billday", obj.getString("billday"));
					cv.put("totalres", obj.getString("totalres"));
					cv.put("idleres", obj.getString("idleres"));
					cv.put("busyres", obj.getString("busyres"));
					cv.put("freeres", obj.getString("freeres"));
					cv.put("billres", obj.getString("billres"));
					cv.put("gjres", obj.getString("gjres"));
					cv.put("sjres", obj.getString("sjres"));
					cv.put("snres", obj.getString("snres"));
					cv.put("g2res", obj.getString("g2res"));
					cv.put("g3res", obj.getString("g3res"));
					cv.put("g4res", obj.getString("g4res"));
					// The billday of the last array element becomes the new high-water mark, so
					// the method relies on the server listing days in ascending order.
					if (i == array.length() - 1)
						date = obj.getString("billday");
					// Rows are inserted without checking for an existing billday. Overlapping
					// ranges are avoided only by advancing flow_day_history below.
					TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_DAY_FLOW, null, cv);
				}
				// The next request starts one day after the last billday received. An empty array
				// leaves date null, so the stored start day stays as it was.
				if (!TextUtils.isEmpty(date))
					PropertyStore.put(context, "property_name", "flow_day_history", AppUtils.offsetDate(date, 1, "yyyyMMdd"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订购业务.
	 * 
	 * @param code
	 *            业务编码
	 * @param randomCode
	 *            随机验证码
	 * @param password
	 *            密码
	 * @param context
	 */
	public static String[] orderBusiness(String code, String randomCode, String password, Context context) throws JSONException,
			SocketTimeoutException, ServiceException, SocketException {
		// Returns null when no phone number is stored. Otherwise it returns the raw reply array
		// for the caller to interpret, and network and JSON exceptions propagate to the caller.
		JSONObject obj = new JSONObject();
		String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
		if (TextUtils.isEmpty(phoneNum))
			return null;
		obj.put("usertel", phoneNum);
		obj.put("code", code);
		// randomcode and password are sent only when non-empty, so a call without them submits
		// just the phone number and the business code.
		if (!TextUtils.isEmpty(randomCode)) {
			obj.put("randomcode", randomCode);
		}
		if (!TextUtils.isEmpty(password)) {
			obj.put("password", password);
		}
		String[] datas = new ApiClient().call(context, "BusinessAction", "OrderBusiness", obj.toString());
		return datas;
	}

	/**
	 * Returns true only when a non-empty business list was parsed and stored, or when the server
	 * answered success with an empty payload.
	 */
	public static boolean syncAllBusiness(Context context) {
		ArrayList<TrafficRecord> businesses;
		boolean result = false;
		JSONObject json = new JSONObject();
		try {
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			if (TextUtils.isEmpty(phoneNum))
				return false;
			TrafficRecordStore ps = TrafficRecordStore.getInstance(context);
			json.put("usertel", phoneNum);
			// lastupdatetime is the newest release date already stored in TrafficRecordStore.
			json.put("lastupdatetime", ps.getLatestReleaseDate());
			// The network call runs before the lock is taken, so the TrafficDatabase monitor,
			// which refreshPackageBalanceWithHandler and syncFees also lock, is held only while
			// records are replaced.
			String[] datas = new ApiClient().call(context, "CheckBusinessActionNew2", "getAllBusiness", json.toString());
			// 只能有一个线程去访问，线程同步
			synchronized (TrafficDatabase.getInstance(context)) {
				if (datas != null && datas[1].equals("1")) {
					// A success reply with an empty payload returns true and keeps the existing
					// records.
					if (TextUtils.isEmpty(datas[2]))
						return true;
					businesses = parseBusinessList(datas[2]);
					if (businesses != null && businesses.size() > 0) {
						result = true;
						// Existing records are cleared only after the whole list parsed.
						// parseBusinessList returns null or nothing on an empty array or a bad
						// item, which leaves the old data in place and result false.
						ps.clearAll();
						for (int i = 0; i < businesses.size(); i++) {
							ps.save(businesses.get(i));
						}
					}
				} else if (datas != null) {
					// A non-success code is passed to ErrorChecker.handleError. Its return value
					// is not used here, and the method returns false.
					ErrorChecker.handleError(datas[1]);
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析JSON字符串得到套餐信息
	 * 
	 * @param jsonString
	 * @return
	 */
	private static ArrayList<TrafficRecord> parseBusinessList(String jsonString) {
		// Returns null for an empty array, an unparsable string or an item that fails to parse, so
		// the stored list is never replaced by part of the server's list.
		ArrayList<TrafficRecord> list = null;
		JSONArray array = null;
		try {
			array = new JSONArray(jsonString);
			if (array.length() > 0) {
				list = new ArrayList<TrafficRecord>();
				for (int i = 0; i < array.length(); i++) {
					TrafficRecord record = new TrafficRecord();
					JSONObject object = array.getJSONObject(i);
					record.setType(object.getInt("type"));
					record.setProductId(object.getString("code"));
					record.setIs4g(object.getInt("is4g"));
					record.setTrafficSize(object.getString("gamount"));
					record.setName(object.getString("name"));
					record.setPrice(object.getString("price"));
					record.setExpTime(object.getString("exptime"));
					record.setDescription(object.getString("note"));
					record.setOrderFlag(object.getInt("flag"));
					record.setRepeated(object.getInt("repeated"));
					record.setGroupName(object.getString("groupname"));
					// groupId is assigned directly on the field rather than through a setter.
					record.groupId = object.getInt("groupid");
					record.setHotLevel(object.getString("hotlevel"));
					record.setScope(object.getInt("scope"));
					record.setSequence(object.getString("sequence"));
					record.setCategoryName(object.getString("typename"));
					record.setReleaseDate(object.getString("releasedate"));
					record.setPeriod(object.getString("period"));
					list.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 获取用户套餐、余量信息.
	 * 
	 * @param context
	 * @return
	 */
	public static boolean refreshPackageBalance(Context context) {
		// A null handler means a server error reply produces no toast.
		return refreshPackageBalanceWithHandler(context, null);
	}

	/**
	 * 获取用户套餐、余量信息，并将错误信息提示给用户.
	 * 
	 * @param context
	 * @param handler
	 * @return
	 */
	public static boolean refreshPackageBalanceWithHandler(Context context, Handler handler) {
		JSONObject jo = new JSONObject();
		boolean isnew = false;
		boolean opened = false;
		try {
			// No stored phone number returns false before any request is made.
			String telNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			// 无用户，不进行数据更新
			if (TextUtils.isEmpty(telNum))
				return false;
			jo.put("usertel", telNum);

			// The request runs outside the database lock. A null reply returns false without
			// locking or opening a transaction.
			String[] datas = new ApiClient().call(context, "PackageBalanceActionNew2", "getPackageBalance", jo.toString());
			if (datas == null)
				return false;
			// 数据同步锁定
			synchronized (TrafficDatabase.getInstance(context)) {
				try {
					if (datas != null && datas[1].equals("1")) {
						// The finally block ends the opened transaction. If any step below throws
						// before setTransactionSuccessful, endTransaction rolls it back.
						TrafficDatabase.getInstance(context).beginTransaction();
						opened = true;
						// The whole reply is parsed inside the transaction, so a missing key
						// anywhere throws, the finally block rolls back, and the outer catch ends
						// with isnew false.
						JSONObject jsonObject = new JSONObject(datas[2]);
						// 解析数据
						JSONArray array = jsonObject.getJSONArray("pitems");
						// Usage figures are kept to at most two decimals with trailing zeros
						// dropped: 1.234 becomes "1.23" and 5.0 becomes "5".
						DecimalFormat df = new DecimalFormat("#.##");
						PackageStore ps = PackageStore.getInstance(context);
						String time = jsonObject.getString("time");
						String paybegintime = jsonObject.getString("paybegintime");
						String payendtime = jsonObject.getString("payendtime");
						// paybegintime and payendtime are saved only when paybegintime is
						// non-empty. syncPackageHistory compares flow_history against this stored
						// paybegintime.
						if (!TextUtils.isEmpty(paybegintime)) {
							PropertyStore.put(context, "property_name", "paybegintime", paybegintime);
							PropertyStore.put(context, "property_name", "payendtime", payendtime);
						}
						HashMap<String, TrafficInfo> allTraffic = new HashMap<String, TrafficInfo>();
						// Old package rows are cleared before the new ones are saved. The stored
						// set is then the total row from this reply plus one row per pitems entry.
						PackageStore.getInstance(context).clearAll();

						// 解析全部流量
						TrafficInfo packageTraffic = new TrafficInfo();
						// The total row is built from the top-level fields with level 1. Its quota
						// is taken from todayuse.
						packageTraffic.setType("total");
						packageTraffic.setName("移动数据流量");
						packageTraffic.setLevel(1);
						packageTraffic.setTelNum(telNum);
						packageTraffic.setUnit(jsonObject.getString("unit"));
						packageTraffic.setAllUse(df.format(jsonObject.getDouble("alluse")));
						packageTraffic.setHasUse(df.format(jsonObject.getDouble("hasuse")));
						packageTraffic.setUpdateDate(time);
						packageTraffic.setQuota(jsonObject.getDouble("todayuse"));
						ps.save(packageTraffic);
						allTraffic.put("total", packageTraffic);

						// 解析每个子类
						for (int i = 0; i < array.length(); i++) {
							JSONObject objArray = array.getJSONObject(i);
							String type = objArray.getString("type");
							TrafficInfo per = new TrafficInfo();
							// A non-numeric type throws NumberFormatException, which the outer
							// catch handles after the finally block has rolled the transaction
							// back.
							int t = Integer.parseInt(type);
							// For types 0 to 7 the code comes from trafficTypeCodes. For example,
							// type "3" maps to trafficTypeCodes[3], and "25" falls in 20 to 29 and
							// becomes free_th.
							if (t < 8) {
								per.setType(trafficTypeCodes[t]);
							} else if (t >= 20 && t < 30) {
								per.setType("free_th");
							} else if (t >= 30 && t < 40) {
								// Within 30 to 39, only 31 maps to free_mms, and every other value
								// becomes free_message.
								if (t == 31) {
									per.setType("free_mms");
								} else {
									per.setType("free_message");
								}
							} else if (t == 40) {
								per.setType("free_wlan");
							} else if (t == 41) {
								per.setType("free_wlan_minute");
							} else {
								// Any value outside the listed ranges, such as 8 to 19 or 42 and
								// above, keeps the server's type string unchanged.
								per.setType(type);
							}
							per.setLevel(objArray.getInt("enable"));
							per.setTelNum(telNum);
							String begintime = objArray.getString("begintime");
							String endtime = objArray.getString("endtime");
							// Times longer than 19 characters are cut to their first 19. A
							// 21-character value loses its last two characters, and shorter values
							// pass through unchanged.
							if (begintime.length() > 19) {
								begintime = begintime.substring(0, 19);
							}
							if (endtime.length() > 19) {
								endtime = endtime.substring(0, 19);
							}
							per.setStarttime(begintime);
							per.setEndTime(endtime);
							per.setScope(objArray.getInt("scope"));
							per.setRemark(objArray.getString("remark"));
							per.setName(objArray.getString("name"));
							// The item's id is stored through setPeriod, and the remark and scope
							// are copied as they come.
							per.setPeriod(objArray.getString("id"));
							per.setAllUse(df.format(objArray.getDouble("alluse")));
							per.setHasUse(df.format(objArray.getDouble("hasuse")));

							per.setUpdateDate(jsonObject.getString("time"));
							ps.save(per);
						}
						// 更新本地记录时间
						PropertyStore.put(context, "property_name", "time_update", AppUtils.getToday());
						// 保存首次业务数据
						String firstTime = PropertyStore.get(context, "traffic", "first_time", "");
						if (TextUtils.isEmpty(firstTime)) {
							PropertyStore.put(context, "traffic", "first_time", time);
						}
						// The commit is marked only after every item and preference write
						// succeeded. isnew is set after it, so it is true exactly when the data
						// was committed.
						TrafficDatabase.getInstance(context).setTransactionSuccessful();
						isnew = true;
					} else {
						// On a non-success code, the whole reply goes to ArrayMessageToast on the
						// caller's handler, and no transaction was opened.
						if (handler != null)
							handler.post(new ArrayMessageToast(context, datas));
						return false;
					}
				} finally {
					// ended while the lock is held: another refresh waits here, not for the connection
					if (opened) {
						TrafficDatabase.getInstance(context).endTransaction();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// refreshAndCutOff runs after the lock is released and only after a committed refresh,
			// so it sees the new package data.
			if (isnew) {
				ServiceSwitch.getInstance(context).refreshAndCutOff();
			}
		}
		// True once the new data is committed. False covers no phone number, network failures, a
		// null response, a server error code and a reply that failed to parse.
		return isnew;
	}

	/**
	 * 确认验证码.
	 * 
	 * @param context
	 * @param invitation
	 *            验证码
	 * @return
	 */
	public static String[] confirmSpreadRelation(Context context, String invitation) {
		String[] datas = null;
		JSONObject json = null;
		try {
			// Takes the phone number from AccountManager rather than from preferences. Every
			// exception is dropped without printing, and the result is then null or the raw reply.
			String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
			if (TextUtils.isEmpty(phoneNum))
				return null;

			json = new JSONObject();
			json.put("usertel", phoneNum); // 手机号
			json.put("invitation", invitation); // 推广验证码

			datas = new ApiClient().callSecure(context, "SpreadAction", "confirmRelation", json.toString());
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * 获取用户推广的用户记录.
	 * 
	 * @param context
	 * @param start
	 *            起始位置
	 * @param end
	 *            终止位置
	 * @return
	 */
	public static ArrayList<SpreadRecord> getSpreadRecords(Context context, int start, int end) {
		JSONObject json = null;
		// The list is filled as items parse, so a JSON error partway returns the records read
		// before it. No phone number returns null, and a non-success reply returns an empty list.
		ArrayList<SpreadRecord> list = new ArrayList<SpreadRecord>();
		String[] datas;

		try {
			json = new JSONObject();
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			if (TextUtils.isEmpty(phoneNum))
				return null;

			json.put("usertel", phoneNum); // 手机号
			json.put("beginindex", start); // 起始记录索引
			json.put("endindex", end); // 终止记录索引

			datas = new ApiClient().callSecure(context, "SpreadAction", "getSpreadRecords", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SpreadRecord record = new SpreadRecord();
					record.setPhoneNo(object.getString("phoneno"));
					record.setSpreadTime(object.getString("spreadtime"));
					record.setState(object.getString("state"));
					list.add(record);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取用户的推广排行记录.
	 * 
	 * @param context
	 * @param start
	 *            起始位置
	 * @param end
	 *            终止位置
	 * @return
	 */
	public static ArrayList<SpreadRecord> getSpreadRanks(Context context, int start, int end) {
		JSONObject json = null;
		// list is never assigned, so any failure, a non-success reply or a JSON error partway
		// returns null. Only a fully parsed array returns its records.
		ArrayList<SpreadRecord> list = null;
		String[] datas;

		try {
			json = new JSONObject();
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			if (TextUtils.isEmpty(phoneNum))
				return null;

			json.put("usertel", phoneNum); // 手机号
			json.put("beginindex", start); // 起始记录索引
			json.put("endindex", end); // 终止记录索引

			datas = new ApiClient().callSecure(context, "SpreadRankAction", "getSpreadRanks", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				ArrayList<SpreadRecord> ranks = new ArrayList<SpreadRecord>();
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SpreadRecord record = new SpreadRecord();
					record.setUserTel(object.getString("usertel"));
					record.setRankNo(object.getInt("rankno"));
					record.setSpreadNum(object.getInt("spreadnum"));
					ranks.add(record);
				}
				return ranks;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取登录用户的推广排行信息.
	 * 
	 * @param context
	 * @return
	 */
	public static SpreadRecord getMyRank(Context context) {
		JSONObject json = null;
		SpreadRecord record = null;
		String[] datas;

		try {
			json = new JSONObject();
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			if (TextUtils.isEmpty(phoneNum))
				return null;

			json.put("usertel", phoneNum); // 手机号

			datas = new ApiClient().callSecure(context, "SpreadRankAction", "getMyRank", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				JSONObject object = new JSONObject(datas[2]);
				SpreadRecord rank = new SpreadRecord();
				rank.setRankNo(object.getInt("rankno"));
				rank.setSpreadNum(object.getInt("totalnum"));
				rank.setSucessNum(object.getInt("sucessnum"));
				rank.setUserTel(phoneNum);
				record = rank;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return record;
	}

	/**
	 * 获取用户的话费余额
	 * 
	 * @param context
	 */
	public static void syncFees(Context context) {
		JSONObject json = null;
		String[] datas = null;

		try {
			json = new JSONObject();
			// The number comes from AccountManager, as in the other account-bound calls further
			// down.
			String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
			if (TextUtils.isEmpty(phoneNum))
				return;

			json.put("usertel", phoneNum); // 手机号
			datas = new ApiClient().call(context, "CostAction", "getFees", json.toString());
			// Locks on the same TrafficDatabase instance as syncAllBusiness and
			// refreshPackageBalanceWithHandler, after the network call has finished.
			synchronized (TrafficDatabase.getInstance(context)) {
				if (datas != null && datas[1].equals("1")) {
					JSONObject object = new JSONObject(datas[2]);

					UsageStore us = UsageStore.getInstance(context);
					String newUsage = object.getString("amount"); // 余额
					String updateTime = object.getString("date"); // 更新时间
					String hasUse = object.getString("usedamount"); // 已使用话费
					// An empty amount leaves the stored balance untouched.
					if (!TextUtils.isEmpty(newUsage)) {
						BalanceInfo bi = us.findUsage(phoneNum);
						// The first balance seen for a number is inserted without any
						// notification, since there is no old value to compare.
						if (bi == null) {
							bi = new BalanceInfo();
							bi.setTelNum(phoneNum);
							bi.setUpdateDate(updateTime);
							bi.setRemain(newUsage);
							// An empty usedamount is stored as "0", both on insert and on update.
							if (TextUtils.isEmpty(hasUse)) {
								bi.setHasUse("0");
							} else {
								bi.setHasUse(hasUse);
							}
							us.insertUsage(bi);
						} else {
							if (TextUtils.isEmpty(hasUse)) {
								bi.setHasUse("0");
							} else {
								bi.setHasUse(hasUse);
							}
							// The old remain must be read before setRemain overwrites it. A stored
							// "12.5" and a new "30" raise the top-up notification, while an equal
							// or lower value does not. A non-numeric value throws, and the catch
							// below drops it silently.
							if (Float.parseFloat(newUsage) > Float.parseFloat(bi.getRemain())) {
								// 充值成功弹出通知
								NotificationItem item = new NotificationItem();
								item.setContent("充值成功,当前话费余额为" + newUsage + "元!");
								item.setTitle("充值通知");
								item.setTime(AppUtils.getCurrentDate());
								NotificationCenter.getInstance(context).add(item);
							}
							bi.setUpdateDate(updateTime);
							bi.setRemain(newUsage);
							us.updateUsage(bi);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * 同步应用排行列表.
	 * 
	 * @param context
	 * @param start
	 * @param end
	 */
	public static void syncAppRankList(Context context, int start, int end) {
		try {
			String[] datas = null;
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			JSONObject json = new JSONObject();
			// The request always asks for indices 0 to 10 with an empty lastupdatetime.
			json.put("lastupdatetime", "");
			json.put("usertel", phoneNum);
			json.put("beginindex", 0);
			json.put("endindex", 10);
			datas = new ApiClient().callSecure(context, "AppRankListAction", "getAppList", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				if (datas[2] == null)
					return;
				// The table is emptied before the array is parsed. A reply that fails partway
				// leaves only the rows inserted before the failure.
				TrafficDatabase.getInstance(context).delete(TrafficDatabase.TABLE_APP_RANK, null, null);
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ContentValues cv = new ContentValues();
					cv.put("id", obj.getString("id"));
					cv.put("sequence", obj.getString("sequence"));
					cv.put("installnum", obj.getString("installnum"));
					cv.put("appname", obj.getString("appname"));
					cv.put("imageurl", obj.getString("imageurl"));
					cv.put("downurl", obj.getString("downurl"));
					cv.put("packagename", obj.getString("packagename"));
					cv.put("lastversioncode", obj.getString("lastversioncode"));
					cv.put("releasedate", obj.getString("releasedate"));
					obj.getString("id");
					TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_APP_RANK, null, cv);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * 获取应用排行列表.
	 * 
	 * @param context
	 * @param start
	 * @param end
	 */
	public static ArrayList<AppRankItem> getAppRankList(Context context, int start, int end) {
		// Returns an empty list on no success or a null payload. A JSON error partway returns the
		// items parsed so far.
		ArrayList<AppRankItem> apps = new ArrayList<AppRankItem>();
		try {
			String[] datas = null;
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			JSONObject json = new JSONObject();
			json.put("lastupdatetime", "");
			json.put("usertel", phoneNum);
			json.put("beginindex", start);
			json.put("endindex", end);
			datas = new ApiClient().callSecure(context, "AppRankListAction", "getAppList", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				if (datas[2] == null)
					return apps;
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					AppRankItem item = new AppRankItem();
					JSONObject obj = array.getJSONObject(i);
					item.setId(obj.getInt("id"));
					item.setInstallNum(obj.getInt("installnum"));
					item.setAppName(obj.getString("appname"));
					item.setImageUrl(obj.getString("imageurl"));
					item.setDownUrl(obj.getString("downurl"));
					item.setPackageName(obj.getString("packagename"));
					item.setLastVersionCode(obj.getString("lastversioncode"));
					item.setReleaseDate(obj.getString("releasedate"));
					apps.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return apps;
	}

	/**
	 * 同步导航搜索模式.
	 * 
	 * @param context
	 */
	public static void syncSearchModes(Context context) {
		try {
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			String date = "";
			String sql = "select max(releasedate) from " + TrafficDatabase.TABLE_SEARCH_MODE;
			Cursor cursor = null;
			// A failed releasedate query is caught here, so the request still goes out, with an
			// empty lastupdatetime.
			try {
				cursor = TrafficDatabase.getInstance(context).rawQuery(sql, null);
				if (cursor.moveToNext()) {
					date = cursor.getString(0);
				}
				if (date == null) {
					date = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
			JSONObject json = new JSONObject();
			json.put("lastupdatetime", date);
			json.put("usertel", phoneNum);
			json.put("platform", 1);
			String[] datas = new ApiClient().callSecure(context, "SearchModeAction", "getSearchModes", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				if (datas[2] == null)
					return;
				JSONArray array = new JSONArray(datas[2]);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String isUpdateType = obj.getString("actiontype");
					ContentValues cv = new ContentValues();
					cv.put("searchname", obj.getString("searchname"));
					cv.put("acoloricon", obj.getString("acoloricon"));
					cv.put("multicolour", obj.getString("multicolour"));
					cv.put("searchurl", obj.getString("searchurl"));
					cv.put("releasedate", obj.getString("releasedate"));
					cv.put("type", obj.getInt("type"));
					cv.put("sequence", obj.getInt("sequence"));
					cv.put("viewstate", obj.getInt("viewstate"));
					int id = obj.getInt("id");
					// actiontype "0" upserts by the integer id, while "1" deletes the row
					// outright, unlike hotwords and websites, which only flag rows.
					if ("0".equals(isUpdateType)) {
						// 如果数据记录不存在则添加,存在则更新
						Cursor c2 = null;
						try {
							c2 = TrafficDatabase.getInstance(context).query(TrafficDatabase.TABLE_SEARCH_MODE, null, "id =" + id, null, null, null, null);
							if (c2.getCount() > 0) {
								TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_SEARCH_MODE, cv, "id =" + id, null);
							} else {
								cv.put("id", id);
								TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_SEARCH_MODE, null, cv);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (c2 != null) {
								c2.close();
							}
						}
					} else if ("1".equals(isUpdateType)) {
						// 删除数据记录
						TrafficDatabase.getInstance(context).delete(TrafficDatabase.TABLE_SEARCH_MODE, "id =" + id, null);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * 同步导航卡片排列顺序.
	 * 
	 * @param context
	 */
	public static void syncCardSequence(Context context) {
		try {
			String phoneNum = PropertyStore.get(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
			// Runs at most once per day: card_seq_update_time holds the day of the last successful
			// fetch.
			boolean isToady = AppUtils.getToday().equals(PropertyStore.get(context, "user_data", "card_seq_update_time", ""));
			if (isToady)
				return;
			JSONObject json = new JSONObject();
			json.put("usertel", phoneNum);
			json.put("platform", 1);
			String[] datas = new ApiClient().callSecure(context, "NavCardModuleAction", "getCardSequence", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				if (datas[2] == null)
					return;
				// The day is recorded before the rows are written, so a failure while writing
				// still blocks another attempt until the next day.
				PropertyStore.put(context, "user_data", "card_seq_update_time", AppUtils.getToday());
				// The builder collects the ids as an SQL list. Cards 3 and 7 give "(3,7)", which
				// the delete below uses to drop every other card.
				StringBuilder builder = new StringBuilder("(");
				Cursor c2 = null;
				try {
					JSONArray array = new JSONArray(datas[2]);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int cardid = obj.getInt("cardid");

						if (i == 0) {
							builder.append(cardid);
						} else {
							builder.append("," + cardid);
						}
						
						try {
							c2 = TrafficDatabase.getInstance(context).query(TrafficDatabase.TABLE_CARD_SEQUENCE, null, "cardid=" + cardid, null, null, null, null);
							ContentValues values = new ContentValues();
							values.put("cardname", obj.getString("cardname"));
							// Known cards get only their name refreshed. seq is written only when
							// a card is first inserted, so a locally stored order survives later
							// syncs.
							if (c2 != null && c2.getCount() > 0) {
								TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_CARD_SEQUENCE, values, "cardid=" + cardid, null);
							} else {
								values.put("seq", obj.getString("seq"));
								values.put("cardid", cardid);
								TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_CARD_SEQUENCE, null, values);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (c2 != null) {
								c2.close();
							}
						}
					}
					builder.append(")");
					// Cards missing from the reply are deleted. With an empty array the clause
					// becomes cardid not in ().
					TrafficDatabase.getInstance(context).delete(TrafficDatabase.TABLE_CARD_SEQUENCE, "cardid not in " + builder.toString(), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * 同步导航卡片模块.
	 * 
	 * @param context
	 */
	public static void syncCardModules(Context context) {
		try {
			JSONObject json = new JSONObject();
			JSONArray jsonObjArr = new JSONArray();
			// Builds one request record per card type 0 to 18, each with that type's stored
			// releasedate or "".
			final int TYPE = 19;
			for (int i = 0; i < TYPE; i++) {
				String sql = "select releasedate from " + TrafficDatabase.TABLE_CARD_TYPE + " where card_type=" + i;
				String date = "";
				Cursor c1 = null;
				try {
					c1 = TrafficDatabase.getInstance(context).rawQuery(sql, null);
					if (c1.moveToNext()) {
						date = c1.getString(0);
					}
					if (date == null) {
						date = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c1 != null)
						c1.close();
				}
				JSONObject obj = new JSONObject();
				obj.put("updatetype", i);
				obj.put("lastupdatetime", date);
				// Each type asks for at most 20 modules per request.
				obj.put("pagecount", 20);
				jsonObjArr.put(obj);
			}
			json.put("record", jsonObjArr);
			json.put("platform", 1);
			String[] datas = new ApiClient().callSecure(context, "NavCardModuleAction", "getCardModuleData", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 解析数据
				if (datas[2] == null)
					return;
				JSONArray array = new JSONArray(datas[2]);
				// Any non-empty reply raises the same navigation-update flags that syncWebsites
				// sets.
				if (array.length() > 0) {
					PropertyStore.put(context, "property_name", "naviUpdate", true);
					PropertyStore.put(context, "property_name", "navi_update_time", System.currentTimeMillis());
				}

				// The map tracks the newest releasedate per mtype in this reply, deleted items
				// included, and is written back to the card-type table after the loop.
				HashMap<Integer, String> map = new HashMap<Integer, String>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String isUpdateType = obj.getString("actiontype");
					int id = obj.getInt("id");
					int type = obj.getInt("mtype");
					String releasedate = obj.getString("releasedate");
					if (map.containsKey(type)) {
						String oldrld = map.get(type);
						// compareTo orders the strings character by character, which matches time
						// order only while every releasedate uses the same fixed-width format.
						if (oldrld.compareTo(releasedate) < 0) {
							map.put(type, releasedate);
						}
					} else {
						map.put(type, releasedate);
					}
					ContentValues cv = new ContentValues();
					cv.put("name", obj.getString("name"));
					cv.put("subtitle", obj.getString("subtitle"));
					cv.put("linkurl", obj.getString("linkurl"));
					cv.put("imageurl", obj.getString("imageurl"));
					cv.put("releasedate", releasedate);
					cv.put("mtype", type);
					cv.put("viewtype", obj.getInt("viewtype"));
					cv.put("viewstate", obj.getInt("viewstate"));
					cv.put("sequence", obj.getInt("sequence"));
					cv.put("isapp", obj.getInt("isapp"));
					cv.put("downnum", obj.getInt("downnum"));
					
					// As in syncSearchModes, "0" upserts by id and "1" removes the row.
					if ("0".equals(isUpdateType)) {
						// 如果数据记录不存在则添加,存在则更新
						Cursor c2 = null;
						try {
							c2 = TrafficDatabase.getInstance(context).query(TrafficDatabase.TABLE_CARD_MODULE, null, "id =" + id, null, null, null, null);
							if (c2.getCount() > 0) {
								TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_CARD_MODULE, cv, "id =" + id, null);
							} else {
								cv.put("id", id);
								TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_CARD_MODULE, null, cv);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (c2 != null) {
								c2.close();
							}
						}
					} else if ("1".equals(isUpdateType)) {
						// 删除数据记录
						TrafficDatabase.getInstance(context).delete(TrafficDatabase.TABLE_CARD_MODULE, "id =" + id, null);
					}
				}
				// Each type's newest date is upserted into the card-type table, so the next
				// syncCardModules call sends it as that type's lastupdatetime.
				for (Map.Entry<Integer, String> entry : map.entrySet()) {
					String sql = "select releasedate from " + TrafficDatabase.TABLE_CARD_TYPE + " where card_type=" + entry.getKey();
					Cursor c4 = null;
					try {
						c4 = TrafficDatabase.getInstance(context).rawQuery(sql, null);
						ContentValues cv = new ContentValues();
						cv.put("releasedate", entry.getValue());
						if (c4.getCount() > 0) {
							TrafficDatabase.getInstance(context).update(TrafficDatabase.TABLE_CARD_TYPE, cv, "card_type=" + entry.getKey(), null);
						} else {
							cv.put("card_type", entry.getKey());
							TrafficDatabase.getInstance(context).insert(TrafficDatabase.TABLE_CARD_TYPE, null, cv);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (c4 != null) {
							c4.close();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 上传用户进入即推广统计信息.
	 * 
	 * @param context
	 */
	public static void uploadUserEnterReport(Context context) {
		try {
			String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
			if (TextUtils.isEmpty(phoneNum))
				return;
			// Sends at most one report per day: user_enter_report_time holds the day of the last
			// successful upload.
			if (AppUtils.getToday().equals(PropertyStore.get(context, "property_name", "user_enter_report_time", "")))
				return;
			JSONObject json = new JSONObject();
			json.put("imei", AppUtils.getImei(context));
			json.put("usertel", AccountManager.getInstance(context).getPhoneNumber());
			json.put("clienttype", 1);
			json.put("version", AppUtils.getVersionName(context));
			JSONArray array = new JSONArray();
			// Each counter's cfunid is its index in this array. New keys must be appended at the
			// end, or the ids of the existing counters change.
			String[] preferenceKeys = {
					"home_enter_count",
					"app_uninstall_count",
					"trafficpackagedetail_enter_count",
					"ordertrafficcenter_enter_count",
					"homerecommend_enter_count",
					"navigation_enter_count",
					"about_enter_count",
					"network_control_count",
					"network_check_count",
					"trafficplan_enter_count",
					"trafficsetting_enter_count",
					"background_startup_count",
					"promotion_startup_count"
			};
			for (int i = 0; i < preferenceKeys.length; i++) {
				int val = PropertyStore.get(context, "property_name", preferenceKeys[i], 0);
				// Counters at zero are left out of the report.
				if (val != 0) {
					JSONObject item = new JSONObject();
					item.put("cfunid", i);
					item.put("clicks", val);
					item.put("ceneratedate", AppUtils.getCurrentDate());
					array.put(item);
				}
			}
			// Promotion clicks are kept in a separate preferences file keyed by promotion code,
			// and each code is sent as its own cfunid.
			SharedPreferences sp = context.getSharedPreferences("promotion_click_count", Activity.MODE_PRIVATE);
			Map<String, ?> map = sp.getAll();
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String code = it.next();
				// Values are cast to Integer. A value of any other type throws, and the outer
				// catch prints it, so nothing is sent.
				int clicks = (Integer) map.get(code);
				if (clicks != 0) {
					JSONObject item = new JSONObject();
					item.put("cfunid", code);
					item.put("clicks", map.get(code));
					item.put("ceneratedate", AppUtils.getCurrentDate());
					array.put(item);
				}
			}
			json.put("record", array);
			String[] datas = new ApiClient().callSecure(context, "OtherAction", "uploadLog", json.toString());
			// Only on success are the day marked, the promotion click file cleared and each
			// counter reset to 0, so a failed upload keeps the counts for the next attempt.
			if ("1".equals(datas[1])) {
				PropertyStore.put(context, "property_name", "user_enter_report_time", AppUtils.getToday());
				sp.edit().clear().commit();
				// 统计完毕初始化
				for (int i = 0; i < preferenceKeys.length; i++) {
					PropertyStore.put(context, "property_name", preferenceKeys[i], 0);
				}
			} else {
				// When handleError returns true, the thrown ServerErrorException is caught a few
				// lines below and only printed.
				if (ErrorChecker.handleError(datas[1])) {
					throw new ServerErrorException("访问webservice接口出现异常！");
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerErrorException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传登录用户的头像.
	 * 
	 * @param context
	 */
	public static boolean uploadFace(Context context) {
		boolean success = false;
		String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
		if (TextUtils.isEmpty(phoneNum))
			return success;

		// The upload URL comes from ConfigProvider under UPLOAD_FACE_URL.
		HttpPost post = new HttpPost(ConfigProvider.getInstance(context).getConfigValue(ConfigKey.UPLOAD_FACE_URL));
		try {
			// If fetching the key fails with a socket error, the phoneno header is skipped and the
			// upload goes ahead without it.
			post.addHeader("phoneno", encryptPhoneNumber(context, phoneNum));
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		post.addHeader("imei", AppUtils.getImei(context)); // headers add imei
		post.addHeader("filename", "face.png"); // headers add file name
		MultipartEntity reqEntity = new MultipartEntity();
		// The image file is named after the phone number with a .png suffix.
		File file = new File("/sdcard/swgj/", AccountManager.getInstance(context).getPhoneNumber() + ".png");
		reqEntity.addPart("userimg", new FileBody(file));
		post.setEntity(reqEntity);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response;
		try {
			response = httpClient.execute(post);
			// Only an HTTP 200 is read, and only the first line of the body is parsed as JSON.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream in = response.getEntity().getContent();
				BufferedReader buffReader = new BufferedReader(new InputStreamReader(in));
				String json = buffReader.readLine();
				JSONObject jsonObject = new JSONObject(json);
				// A code of 0 means success, and the reply's message is stored as the download URL
				// under a key that ends with the phone number.
				if (jsonObject.getInt("code") == 0) {
					PropertyStore.put(context, "property_name",
							"face_download_url" + AccountManager.getInstance(context).getPhoneNumber(), jsonObject.getString("message"));// message就代表url地址
					success = true;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// closes the reply stream and releases the connection
			httpClient.getConnectionManager().shutdown();
		}
		return success;
	}

	/**
	 * Reuses ApiClient.key when it holds 16 characters. Otherwise it calls sendLoginRequest first
	 * and then encrypts with whatever ApiClient.key holds. The fallback to the plain number cannot
	 * trigger on a standard Java runtime, where UTF-8 is always supported.
	 */
	private static String encryptPhoneNumber(Context context, String originNum) throws SocketTimeoutException, SocketException {
		String enc = null;
		try {
			if (ApiClient.key != null && ApiClient.key.length() == 16)
				enc = CryptoUtil.encrypt(ApiClient.key, originNum.getBytes("utf-8"));
			else {
				new ApiClient().sendLoginRequest(context, "getKey", AppUtils.getImei(context), "", "login");
				enc = CryptoUtil.encrypt(ApiClient.key, originNum.getBytes("utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			enc = originNum;
		}
		return enc;
	}

	/**
	 * 下载登录用户的头像.
	 * 
	 * @param context
	 */
	public static String downloadFace(Context context) {
		String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
		// The stored URL key ends with the phone number, as in uploadFace.
		String url = PropertyStore.get(context, "property_name", "face_download_url" + AccountManager.getInstance(context).getPhoneNumber(), "");
		if (TextUtils.isEmpty(phoneNum))
			return "";
		// A download runs only when no URL is stored yet. Every exit returns "", so the result
		// reaches callers only through the face_download_url preference.
		if (!TextUtils.isEmpty(url))
			return "";
		HttpGet get = new HttpGet(ConfigProvider.getInstance(context).getConfigValue(ConfigKey.DOWNLOAD_FACE_URL));
		// The phone number is sent in plain form here, while uploadFace sends it encrypted.
		get.addHeader("phoneno", phoneNum);
		get.addHeader("imei", AppUtils.getImei(context)); // headers add imei
		HttpClient httpclient = new DefaultHttpClient();
		InputStream in = null;
		try {
			HttpResponse re = httpclient.execute(get);
			if (re.getStatusLine().getStatusCode() == 200) {
				in = re.getEntity().getContent();
				BufferedReader buffReader = new BufferedReader(new InputStreamReader(in));
				String json = buffReader.readLine();
				JSONObject jsonObject = new JSONObject(json);
				// Only a code of 0 stores the message as the URL. Other codes leave the preference
				// empty, so the next call tries again.
				if (jsonObject.getInt("code") == 0) {
					PropertyStore.put(context, "property_name",
							"face_download_url" + AccountManager.getInstance(context).getPhoneNumber(), jsonObject.getString("message"));

				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * 上传应用流量包.
	 * 
	 * @param context
	 * @param list
	 *            每次流量数据信息集合
	 * @param dateNum
	 *            上个月的月份
	 */
	public static void uploadAppTraffic(Context context, ArrayList<AppTrafficInfo> list, int dateNum) {
		try {
			String[] datas = null;
			JSONObject json = new JSONObject();
			JSONArray jsonArr = new JSONArray();
			json.put("usertel", AccountManager.getInstance(context).getPhoneNumber());
			// Each AppTrafficInfo becomes one record entry with its traffic, wake-up and battery
			// figures.
			for (int i = 0; i < list.size(); i++) {
				JSONObject jObj = new JSONObject();
				jObj.put("apptype", list.get(i).getAppType());
				jObj.put("appversion", list.get(i).getAppVersion());
				jObj.put("appname", list.get(i).getAppName());
				jObj.put("packetname", list.get(i).getPackageName());
				jObj.put("gprsupdata", list.get(i).getGprsUpData());
				jObj.put("gprsdowndata", list.get(i).getGprsDownData());
				jObj.put("wifiupdata", list.get(i).getWifiUpData());
				jObj.put("wifidowndata", list.get(i).getWifiDownData());
				jObj.put("wakeuptime", list.get(i).getWakeupTime());
				jObj.put("battery", list.get(i).getBattery());
				jsonArr.put(jObj);
			}
			json.put("record", jsonArr);
			Log.d("接口", "json:" + json.toString());
			datas = new ApiClient().callSecure(context, "APPInfoAction", "submitAPPInfo", json.toString());
			// On success, dateNum is stored as is_have_load, marking that month's data as
			// uploaded. A failure leaves it as it was, so the caller can retry.
			if ("1".equals(datas[1])) {
				PropertyStore.put(context, "property_name", "is_have_load", dateNum);
				Log.d("接口", "上个月的月份:" + dateNum);
				Log.d("接口", "上传应用信息成功!");
			} else {
				// As in uploadUserEnterReport, the thrown exception is caught below and only
				// printed.
				if (ErrorChecker.handleError(datas[1])) {
					throw new ServerErrorException("访问webservice接口出现异常！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册首次安装.
	 * 
	 * @param context
	 */
	public static void registerFirstInstall(Context context) {
		AccountManager am = AccountManager.getInstance(context);
		if (TextUtils.isEmpty(am.getPhoneNumber()))
			return;
		// first_install is set to 1 after a successful registration, so a registered install
		// returns here without a request.
		if (PropertyStore.get(context, "traffic", "first_install", 0) != 0)
			return;
		try {
			final Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// The channel string is read from the application's manifest meta-data.
			final String channel = metaData.getString("UMENG_CHANNEL");

			String[] keys = { "platform", "sdk", "resolution", "type", "imsi", "province", "area", "usertel", "operator", "softversion",
					"channelcode" };
			// values[i] pairs with keys[i], both 11 entries long. Resolution joins width and
			// height, so a 720 by 1280 screen gives "720*1280". province, area and operator are
			// sent empty.
			Object[] values = { Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
					(AppUtils.getScreenWidth(context) + "*" + AppUtils.getScreenHeight(context)), // 分辨率
			1,
			AppUtils.getImsi(context), // imsi
					"", "", am.getPhoneNumber(), "", AppUtils.getVersionName(context), channel };

			String params = AppUtils.buildParams(context, keys, values);
			// Goes through ApiClient.call with parameters built by AppUtils.buildParams, not a
			// JSON string. Only success sets first_install.
			String[] datas = new ApiClient().call(context, "MPAction", "put", params);
			if ("1".equals(datas[1]))
				PropertyStore.put(context, "traffic", "first_install", 1);
			else if (ErrorChecker.handleError(datas[1])) {
				throw new ServerErrorException("访问webservice接口出现异常！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器发送用户签到请求并由服务器分析是否成功,同步签到信息
	 * 
	 * @param context
	 * @param handler
	 * @return
	 */
	public static synchronized boolean doSignIn(Context context, Handler handler) {
		// The class lock is shared with syncSignInfo and syncModuleState, so a sign-in never
		// overlaps either of those syncs. Returns true only when the sign-in reply was parsed and
		// stored.
		JSONObject signObj = new JSONObject();
		boolean result = false;
		try {
			String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
			if (TextUtils.isEmpty(phoneNum))
				return result;
			signObj.put("usertel", phoneNum); // 手机号

			// A success reply with an empty payload returns false without touching the sign-in
			// preferences.
			String[] datas = new ApiClient().call(context, "UserSignIn", "doSignIn", signObj.toString());
			if (datas != null && datas[1].equals("1")) {
				// 签到数据
				if (TextUtils.isEmpty(datas[2]))
					return result;
				JSONObject json = new JSONObject(datas[2]);
				try {
					String message = json.getString("message");
					// The server's message is shown through the handler only when a handler was
					// given and the message is non-empty.
					if (handler != null && !TextUtils.isEmpty(message)) {
						handler.post(new MessageToast(context, message));
					}
					// A successful sign-in sets is_sign to 1, stores the month's sign count and
					// records the current date as sign_time.
					PropertyStore.put(context, "property_name", "is_sign", 1);
					PropertyStore.put(context, "property_name", "sign_num", json.getInt("monthsignnum"));
					PropertyStore.put(context, "property_name", "sign_time", AppUtils.getCurrentDate());
					result = true;
				} catch (Exception e) {
					// 在此块中不显示异常信息
					e.printStackTrace();
				}
			} else {
				// 签到失败，检测出现什么异常
				if (handler != null) {
					// On failure, ConditionalToast receives the reply, which can be null when the
					// call returned nothing.
					handler.post(new ConditionalToast(datas, context));
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
			// Timeouts, service errors and socket errors all show the same FixedMessageToast when
			// a handler is given.
			if (handler != null) {
				handler.post(new FixedMessageToast(context));
			}
		} catch (ServiceException e1) {
			e1.printStackTrace();
			if (handler != null) {
				handler.post(new FixedMessageToast(context));
			}
		} catch (SocketException e1) {
			e1.printStackTrace();
			if (handler != null) {
				handler.post(new FixedMessageToast(context));
			}
		} catch (Exception e1) {

		}
		return result;
	}

	/**
	 * 同步用户签到信息
	 * 
	 * @param context
	 */
	public static synchronized void syncSignInfo(Context context) {

		// Overwrites is_sign and sign_num with the server's values, replacing whatever doSignIn
		// last stored.
		JSONObject json = new JSONObject();
		try {
			String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
			if (TextUtils.isEmpty(phoneNum))
				return;
			json.put("usertel", phoneNum); // 手机号

			String[] datas = new ApiClient().call(context, "UserSignIn", "selectSignInfo", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 签到数据
				JSONObject object = new JSONObject(datas[2]);
				int signState = object.getInt("issign"); // 签到状态
				int monSignNum = object.getInt("monthsignnum"); // 本月签到次数
				PropertyStore.put(context, "property_name", "is_sign", signState);
				PropertyStore.put(context, "property_name", "sign_num", monSignNum);

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		} catch (ServiceException e1) {
			e1.printStackTrace();
		} catch (SocketException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {

		}
	}

	public static synchronized void syncModuleState(Context context) {
		// Stores the server's modulestate and parameters strings unparsed under module_state and
		// module_parameter.
		JSONObject json = new JSONObject();
		try {
			String phoneNum = AccountManager.getInstance(context).getPhoneNumber();
			if (TextUtils.isEmpty(phoneNum))
				return;
			json.put("usertel", phoneNum); // 手机号

			String[] datas = new ApiClient().call(context, "ModulesVisable", "getModulesState", json.toString());
			if (datas != null && datas[1].equals("1")) {
				// 模块数据
				JSONObject object = new JSONObject(datas[2]);
				String moduleState = object.getString("modulestate"); // 模块状态
				String moduleParams = object.getString("parameters"); // 模块参数
				PropertyStore.put(context, "property_name", "module_state", moduleState);
				PropertyStore.put(context, "property_name", "module_parameter", moduleParams);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		} catch (ServiceException e1) {
			e1.printStackTrace();
		} catch (SocketException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {

		}
	}
}
