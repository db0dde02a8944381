/*
 * Every notice goes through notify, which gets a builder for the shared channel, attaches a
 * PendingIntent that starts the given intent, and posts the notice under the given id. A later
 * notice with the same id therefore replaces the earlier one. Balance and update notices use fixed
 * ids, while lock notices take the caller's id. Tapping a notice removes it, because it is set to
 * auto-cancel.
 */
package com.sydarix.businesslogicproject.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.storetraffic.bean.TrafficSnapshot;

/**
 * The app's status bar notices; tapping one starts the activity of its action.
 */
public final class NoticeHelper {
	static final String CHANNEL_ID = "notice";
	/**
	 * These ids also serve as the PendingIntent request codes in notify.
	 */
	static final int BALANCE_NOTICE_ID = 4100;
	static final int UPDATE_NOTICE_ID = 4102;

	private NoticeHelper() {
	}

	public static void cancelAll(Context context) {
		manager(context).cancelAll();
	}

	public static void showBalanceNotice(Context context, int icon, String title, String content, String detail,
			String ticker, String action) {
		notify(context, BALANCE_NOTICE_ID, icon, title, content, detail, ticker, new Intent(action));
	}

	/**
	 * Tells of the traffic used while locked: a notice whose tap starts action with the snapshot, or
	 * with 弹窗提醒 chosen (锁屏提醒方式 1) action started at once.
	 */
	public static void showLockNotice(Context context, int icon, int notifyId, String content, String detail,
			String ticker, String action, TrafficSnapshot snapshot) {
		Intent intent = new Intent(action).putExtra("traffic", snapshot.getTraffic())
				.putExtra("start_time", snapshot.getStartTime()).putExtra("end_time", snapshot.getEndTime());
		if (UserSettings.getLockScreenTrafficReminder(context) == 1) {
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			// The arguments shift here: content becomes the title, detail becomes the text, and no
			// subtext is set.
			notify(context, notifyId, icon, content, detail, null, ticker, intent);
		}
	}

	/**
	 * The notice opens action with the update in the extras the home screen reads.
	 */
	public static void showUpdateNotice(Context context, String action, int icon, String ticker, String title,
			String text, UpdateInfo info) {
		Intent intent = new Intent(action);
		intent.putExtra("apk_url", info.getApkUrl());
		intent.putExtra("content", info.getContent());
		intent.putExtra("needupdate", info.getNeedUpdate());
		intent.putExtra("forceupdate", info.getForceUpdate());
		notify(context, UPDATE_NOTICE_ID, icon, title, text, null, ticker, intent);
	}

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private static void notify(Context context, int id, int icon, String title, String text, String subText,
			String ticker, Intent intent) {
		Notification.Builder builder = builder(context, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		// setSubText is available from Jelly Bean on.
		if (subText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setSubText(subText);
		}
		// getNotification is the deprecated name of build, hence the suppressed warning.
		manager(context).notify(id, builder.getNotification());
	}

	/**
	 * A builder for the given channel, which Android 8 and later need created first.
	 */
	@SuppressWarnings("deprecation")
	public static Notification.Builder builder(Context context, String channelId, int importance) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists makes no second channel, so this can run
			// before every notice.
			manager(context).createNotificationChannel(new NotificationChannel(channelId,
					context.getString(R.string.app_name), importance));
			return new Notification.Builder(context, channelId);
		}
		// Before Android 8 there are no channels, and channelId and importance go unused.
		return new Notification.Builder(context);
	}
}
