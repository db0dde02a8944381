package com.sydarix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers: dates (all "yyyy-MM-dd" unless a pattern is given), number and traffic
 * formatting, device facts, and running work off the UI thread.
 */
public final class AppUtils {
	private static final String DAY = "yyyy-MM-dd";
	private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String[] UNITS = {"B", "KB", "MB", "GB"};

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static boolean started;

	private AppUtils() {
	}

	// ---------------------------------------------------------------- dates

	private static String format(Calendar calendar, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	private static Calendar dayOffset(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar;
	}

	/** Today in the given pattern. */
	public static String formatDate(String pattern) {
		return format(Calendar.getInstance(), pattern);
	}

	public static String formatToday(String pattern) {
		return formatDate(pattern);
	}

	public static String getCurrentTime(String pattern) {
		return formatDate(pattern);
	}

	public static String getToday() {
		return formatDate(DAY);
	}

	public static String getCurrentDate() {
		return getToday();
	}

	public static String getDateString() {
		return getToday();
	}

	public static String getCurrentDateTime() {
		return formatDate(DAY_TIME);
	}

	public static String getCurrentTime() {
		return getCurrentDateTime();
	}

	public static String getTomorrow() {
		return format(dayOffset(1), DAY);
	}

	/** The day before the report day: yesterday. */
	public static String getReportDate() {
		return format(dayOffset(-1), DAY);
	}

	/** The day {@code days} days before today. */
	public static String getDateOffset(int days, String pattern) {
		return format(dayOffset(-days), pattern);
	}

	/** {@code date} (in {@code pattern}) moved by {@code days} days; "" if it does not parse. */
	public static String offsetDate(String date, int days, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return format.format(calendar.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	/** {@code date} read with pattern {@code from} and written with {@code to}; "" if it does not parse. */
	public static String formatDate(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to, Locale.CHINA).format(
					new SimpleDateFormat(from, Locale.CHINA).parse(date));
		} catch (Exception e) {
			return "";
		}
	}

	/** Whole days from {@code second} to {@code first} (both starting "yyyy-MM-dd"); 0 if either does not parse. */
	public static int getDateDiff(String first, String second) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			long diff = format.parse(first.substring(0, 10)).getTime()
					- format.parse(second.substring(0, 10)).getTime();
			return (int) (diff / (24L * 60 * 60 * 1000));
		} catch (ParseException | RuntimeException e) {
			return 0;
		}
	}

	public static String getMonthStart() {
		Calendar now = Calendar.getInstance();
		return getMonthStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	/** First day of the month (1-12). */
	public static String getMonthStart(int year, int month) {
		return String.format(Locale.US, "%04d-%02d-01", year, month);
	}

	/** Last day of the month (1-12). */
	public static String getMonthEnd(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return String.format(Locale.US, "%04d-%02d-%02d", year, month,
				calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** First day of this month (inclusive bound). */
	public static String getPeriodStart() {
		return getMonthStart();
	}

	/** Last day of this month (inclusive bound). */
	public static String getPeriodEnd() {
		Calendar now = Calendar.getInstance();
		return getMonthEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	/** Last day of the previous month (exclusive bound of this month). */
	public static String getRangeStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return format(calendar, DAY);
	}

	/** First day of the next month (exclusive bound of this month). */
	public static String getRangeEnd() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, 1);
		return format(calendar, DAY);
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** Days of this month so far, today included. */
	public static long getDaysElapsed() {
		return getCurrentDay();
	}

	/** This month as "yyyy-MM". */
	public static String getCurrentMonth() {
		return formatDate("yyyy-MM");
	}

	public static int getCurrentMonthNumber() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** True when this month lies between the months of {@code begin} and {@code end} (texts starting "yyyy-MM"). */
	public static boolean checkMonth(String begin, String end) {
		if (begin == null || end == null || begin.length() < 7 || end.length() < 7) {
			return false;
		}
		String month = getCurrentMonth();
		return month.compareTo(begin.substring(0, 7)) >= 0 && month.compareTo(end.substring(0, 7)) <= 0;
	}

	/** Number of days of the month of {@code date} ("yyyy-MM..."). */
	public static int getDaysInMonth(String date) {
		String[] parts = date.split("-");
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The last seven days, oldest first, today last. */
	public static String[] getDayKeys() {
		String[] days = new String[7];
		for (int i = 0; i < days.length; i++) {
			days[i] = format(dayOffset(i - days.length + 1), DAY);
		}
		return days;
	}

	/** The day of month as two digits, as in characters 8-10 of a "yyyy-MM-dd" date. */
	public static String formatDayKey(int day) {
		return String.format(Locale.US, "%02d", day);
	}

	// ---------------------------------------------------------------- numbers and traffic

	private static String decimal(String pattern, double value) {
		DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/** Two decimals, e.g. "12.00"; parseable by Float.valueOf. */
	public static String formatNumber(double value) {
		return decimal("0.00", value);
	}

	public static String formatFloat(float value) {
		return formatNumber(value);
	}

	public static String round(double value) {
		return formatNumber(value);
	}

	/** At most two decimals, e.g. 1.5 for 1536/1024. */
	public static String formatDecimal(double value) {
		return decimal("0.##", value);
	}

	/** The byte count held in the text, 0 when it is not a number. */
	public static long splitValue(String bytes) {
		try {
			return (long) Double.parseDouble(bytes.trim());
		} catch (RuntimeException e) {
			return 0L;
		}
	}

	/**
	 * A byte count as {number, unit}, the unit (B, KB, MB, GB) being the largest that keeps the
	 * number at 1 or more; the number has two decimals, or none when {@code decimals} is false.
	 */
	public static String[] formatPair(boolean decimals, long bytes) {
		double value = bytes;
		int unit = 0;
		while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return new String[]{decimals ? formatNumber(value) : decimal("0", value), UNITS[unit]};
	}

	/** The byte count in the given unit, e.g. "0.50MB"; an unknown unit picks its own. */
	public static String formatTraffic(String unit, long bytes) {
		for (int i = 0; i < UNITS.length; i++) {
			if (UNITS[i].equals(unit)) {
				return formatNumber(bytes / Math.pow(1024, i)) + unit;
			}
		}
		return formatTraffic(String.valueOf(bytes));
	}

	/** The byte count in the text with its own unit, e.g. "1.50KB". */
	public static String formatTraffic(String bytes) {
		String[] pair = formatPair(true, splitValue(bytes));
		return pair[0] + pair[1];
	}

	// ---------------------------------------------------------------- device

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The IMEI, or the Android id where the device gives none: the device id the server knows. */
	public static String getImei(Context context) {
		String imei = null;
		try {
			imei = telephony(context).getDeviceId();
		} catch (RuntimeException e) {
		}
		if (imei == null || imei.length() == 0)
			imei = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		return imei == null || imei.length() == 0 ? "0" : imei;
	}

	public static String getImsi(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static boolean hasSimCard(Context context) {
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean isDualSim(Context context) {
		try {
			return SubscriptionManager.from(context).getActiveSubscriptionInfoCountMax() > 1;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * On a dual-SIM phone, stores the IMSI of each slot as property_name/imsi_1 and imsi_2, which
	 * the welcome screen offers to choose from.
	 */
	public static void saveSimImsis(Context context) {
		if (!isDualSim(context) || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
			return;
		try {
			List<SubscriptionInfo> infos = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
			for (int slot = 0; infos != null && slot < 2; slot++) {
				String imsi = null;
				for (SubscriptionInfo info : infos)
					if (info.getSimSlotIndex() == slot)
						imsi = telephony(context).createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
				PropertyStore.putString(context, "property_name", "imsi_" + (slot + 1), imsi == null ? "" : imsi);
			}
		} catch (RuntimeException e) {
		}
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	/** The active network's type (ConnectivityManager.TYPE_*), -1 when there is none. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	/** The packages of the home-screen apps that can be running as the desktop. */
	public static List<String> getHomePackages(Context context) {
		List<String> names = new ArrayList<String>();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home,
				PackageManager.MATCH_DEFAULT_ONLY)) {
			names.add(info.activityInfo.packageName);
		}
		return names;
	}

	/** True when the app in the foreground is one of {@code names}. */
	public static boolean isAnyAppRunning(Context context, List<String> names) {
		try {
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
			return !tasks.isEmpty() && names.contains(tasks.get(0).topActivity.getPackageName());
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static List<PackageInfo> getInstalledPackages(Context context) {
		return context.getPackageManager().getInstalledPackages(0);
	}

	/** 1 on the first call in this process (the app has just started), 0 after. */
	public static synchronized int getAppStatus() {
		int status = started ? 0 : 1;
		started = true;
		return status;
	}

	private static long memInfo(String field) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					if (line.startsWith(field + ":")) {
						return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/** Bytes of memory, from /proc/meminfo. */
	public static long getTotalMemory() {
		return memInfo("MemTotal");
	}

	public static long getAvailableMemory() {
		long available = memInfo("MemAvailable");
		return available > 0 ? available : memInfo("MemFree");
	}

	private static StatFs storage() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath());
	}

	public static String getAvailableStorage(Context context) {
		StatFs stat = storage();
		return Formatter.formatFileSize(context, stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
	}

	public static String getTotalStorage(Context context) {
		StatFs stat = storage();
		return Formatter.formatFileSize(context, stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	/** The image at the uri, null when it cannot be read. */
	public static Bitmap loadBitmap(Uri uri, Context context) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap decodeBitmap(Uri uri, Context context) {
		return loadBitmap(uri, context);
	}

	// ---------------------------------------------------------------- threads

	/** Runs the task on a background thread. */
	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}

	public static void runTask(Runnable task) {
		execute(task);
	}

	public static void runInBackground(Runnable task) {
		execute(task);
	}

	public static void runInitTask(Runnable task) {
		execute(task);
	}

	public static void addCallback(Runnable task) {
		execute(task);
	}

	public static void sendMessage(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	// ---------------------------------------------------------------- other

	/** JSON text of keys[i] = values[i]. */
	public static String buildParams(Context context, String[] keys, Object[] values) throws JSONException {
		JSONObject json = new JSONObject();
		for (int i = 0; i < keys.length; i++) {
			json.put(keys[i], values[i]);
		}
		return json.toString();
	}
}
