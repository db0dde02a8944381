/*
 * Books per-app traffic into SQLite and notifies listeners. Callers push the current screen, idle,
 * network and area state through update or the setters. Every sampleRate-th update asks
 * TrafficCollector to read the counters. flush then drains the collector's per-uid byte deltas and
 * adds them to a per-app daily row in traffic or trafficLocked, and to a per-minute total row.
 * State and listeners are guarded by this instance's lock, while collector and database work runs
 * outside it.
 */
package com.sydarix.storetraffic.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;

import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.bean.TrafficListener;
import com.sydarix.storetraffic.bean.TrafficRecord;
import com.sydarix.storetraffic.collector.TrafficCollector;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 流量采样: 按网络类型、省内外、闲时段和锁屏状态把各应用的流量记入 traffic / trafficLocked,
 * 并按分钟记入 trafficTotalMinute, 然后通知监听者
 */
public final class TrafficManager {
	private static TrafficManager sInstance;
	private final Context context;
	private final ArrayList<TrafficListener> listeners = new ArrayList<TrafficListener>();

	/** One sample every sampleRate calls of update. */
	private int sampleRate = 1;
	private int ticks;
	/** Screen off: traffic goes to trafficLocked. */
	private boolean screenOff;
	/** Idle period: rows get time_range 1. */
	private boolean idle;
	private int networkType = ConnectivityManager.TYPE_WIFI;
	/** 0 = in the province, 1 = outside. */
	private int area;

	private TrafficManager(Context context) {
		this.context = context;
	}

	public static synchronized TrafficManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TrafficManager(context);
		}
		return sInstance;
	}

	public synchronized void addListener(TrafficListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(TrafficListener listener) {
		listeners.remove(listener);
	}

	public synchronized void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public synchronized void setArea(int area) {
		this.area = area;
	}

	public synchronized void setScreenOff(boolean screenOff) {
		this.screenOff = screenOff;
	}

	public synchronized void setIdle(boolean idle) {
		this.idle = idle;
	}

	/**
	 * 当前采样间隔(update 次数)
	 */
	public synchronized int getSampleRate() {
		return sampleRate;
	}

	public synchronized void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	/**
	 * Called about once a second with the current state; every sampleRate-th call reads the
	 * counters and books the traffic since the last sample under this state.
	 */
	public void update(boolean screenOff, boolean idle, int networkType, int area) {
		synchronized (this) {
			this.screenOff = screenOff;
			this.idle = idle;
			this.networkType = networkType;
			this.area = area;
			// With sampleRate 3, calls one and two return here and the third resets ticks and
			// samples. A rate of 1 or less samples on every call.
			if (++ticks < sampleRate) {
				return;
			}
			ticks = 0;
		}
		// Runs outside the lock, so database writes and listener callbacks do not block the
		// setters or other update calls.
		refresh();
		flush();
	}

	/**
	 * 读取各应用当前计数
	 */
	public void refresh() {
		TrafficCollector.getInstance(context).collect();
	}

	/**
	 * 把已采集的流量入库并通知监听者
	 */
	public void flush() {
		TrafficCollector collector = TrafficCollector.getInstance(context);
		HashMap<Integer, long[]> pending = collector.drain();
		boolean reset = collector.takeReset();
		// A counter reset with no pending bytes still continues. Listeners then hear of the reset,
		// and the minute row is touched with zeros.
		if (pending.isEmpty() && !reset) {
			return;
		}
		boolean wifi;
		String table;
		int timeRange;
		int inProvince;
		ArrayList<TrafficListener> targets;
		// State and listeners are copied under the lock, so one flush books all rows under a
		// single state. Listeners added or removed during the callbacks do not disturb the loop.
		synchronized (this) {
			// Any value other than TYPE_WIFI is booked in the g_rx/g_tx columns.
			wifi = networkType == ConnectivityManager.TYPE_WIFI;
			table = screenOff ? TrafficDatabase.trafficLockedTable : TrafficDatabase.trafficTable;
			timeRange = idle ? 1 : 0;
			// Area 0 (inside the province) becomes is_in_province 1, and any other area becomes 0.
			inProvince = area == 0 ? 1 : 0;
			targets = new ArrayList<TrafficListener>(listeners);
		}
		String date = AppUtils.getToday();
		Calendar now = Calendar.getInstance();
		long rxTotal = 0;
		long txTotal = 0;
		SQLiteDatabase db = TrafficDatabase.getInstance(context);
		// No transaction: DataSyncUtil's syncs hold the database's lock while they wait for its
		// connection, so a transaction held here could leave both threads waiting.
		SQLiteStatement update = db.compileStatement("update " + table + " set "
				+ (wifi ? "wifi_rx=wifi_rx+?,wifi_tx=wifi_tx+?" : "g_rx=g_rx+?,g_tx=g_tx+?")
				+ " where uid=? and date=? and time_range=?");
		for (Map.Entry<Integer, long[]> entry : pending.entrySet()) {
			int uid = entry.getKey();
			long[] bytes = entry.getValue();
			ApplicationInfo app = collector.getApp(uid);
			update.bindLong(1, bytes[0]);
			update.bindLong(2, bytes[1]);
			update.bindLong(3, uid);
			update.bindString(4, date);
			update.bindLong(5, timeRange);
			// Update-then-insert keeps one row per uid, date and time_range. When no row matched,
			// a new row is inserted with only this network's columns set. The app name and package
			// come from the collector and are null for a uid it does not know.
			if (update.executeUpdateDelete() == 0) {
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("app_name", app == null ? null : app.getAppName());
				cv.put("package_name", app == null ? null : app.getPackageName());
				cv.put(wifi ? "wifi_rx" : "g_rx", bytes[0]);
				cv.put(wifi ? "wifi_tx" : "g_tx", bytes[1]);
				cv.put("date", date);
				cv.put("time_range", timeRange);
				db.insert(table, null, cv);
			}
			// These sums feed the minute row. For example, uid deltas {100,50} and {200,0} give
			// rxTotal 300 and txTotal 50.
			rxTotal += bytes[0];
			txTotal += bytes[1];
		}
		update.close();
		SQLiteStatement minute = db.compileStatement("update " + TrafficDatabase.trafficTotalMinuteTable + " set "
				+ (wifi ? "wifi_rx=wifi_rx+?,wifi_tx=wifi_tx+?" : "g_rx=g_rx+?,g_tx=g_tx+?")
				+ " where date=? and hour=? and minute=? and is_in_province=?");
		minute.bindLong(1, rxTotal);
		minute.bindLong(2, txTotal);
		minute.bindString(3, date);
		// Hour and minute come from the one Calendar read before the writes, so the update and any
		// insert use the same minute.
		minute.bindLong(4, now.get(Calendar.HOUR_OF_DAY));
		minute.bindLong(5, now.get(Calendar.MINUTE));
		minute.bindLong(6, inProvince);
		if (minute.executeUpdateDelete() == 0) {
			ContentValues cv = new ContentValues();
			cv.put(wifi ? "wifi_rx" : "g_rx", rxTotal);
			cv.put(wifi ? "wifi_tx" : "g_tx", txTotal);
			cv.put("date", date);
			cv.put("hour", now.get(Calendar.HOUR_OF_DAY));
			cv.put("minute", now.get(Calendar.MINUTE));
			cv.put("is_in_province", inProvince);
			db.insert(TrafficDatabase.trafficTotalMinuteTable, null, cv);
		}
		minute.close();

		// Type 1 tells the listeners that the device counters started again.
		long mobile = wifi ? 0L : rxTotal + txTotal;
		// usedBytes counts mobile traffic only: 350 for the totals above when off Wi-Fi, 0 on
		// Wi-Fi.
		TrafficRecord record = new TrafficRecord();
		record.setType(reset ? 1 : 0);
		record.setUsedBytes(mobile);
		for (TrafficListener listener : targets) {
			listener.onTrafficUpdate(record);
		}
	}
}
