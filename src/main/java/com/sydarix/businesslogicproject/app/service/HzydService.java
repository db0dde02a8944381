/*
 * Long-running background service that ties traffic monitoring together. onCreate registers the
 * screen and connectivity receivers and starts a Timer for the daily update check. It also starts
 * MonitorTask on a background thread, adds a traffic listener and queues the first daily flow
 * check on handler. onDestroy takes these back off. onStartCommand switches the foreground
 * notification and installs a single clipboard listener, whose copies come back through openUrl.
 * Static flags (sDestroyed, sSyncRunning, sPhoneNumReported) are shared with the helper classes in
 * this package and outlive any one instance.
 */
package com.sydarix.businesslogicproject.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cache.util.CacheConfig;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.DrainDialogActivity;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.activity.RemainDialogActivity;
import com.sydarix.businesslogicproject.app.broadcast.NetworkChangeReceiver;
import com.sydarix.businesslogicproject.app.view.FloatWindow;
import com.sydarix.businesslogicproject.app.view.UrlHelper;
import com.sydarix.businesslogicproject.helper.NoticeHelper;
import com.sydarix.businesslogicproject.bean.StatusInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.provider.FlowDisplayHelper;
import com.sydarix.businesslogicproject.provider.LocationMonitor;
import com.sydarix.businesslogicproject.provider.ServiceSwitch;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.storetraffic.manager.TrafficManager;
import com.sydarix.storetraffic.bean.TrafficListener;
import com.sydarix.storetraffic.database.TrafficBytes;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <b>常驻后台服务</b><br>
 * 主要功能如下：<br>
 * <li>定时存储流量信息</li>
 * <li>监听屏幕亮灭</li>
 * <li>监听应用程序复制</li>
 * <li>提供与通知栏状态绑定</li>
 */
public class HzydService extends Service implements TrafficListener {
	/**
	 * Set by NetworkWaitTask after the first push registration, so later syncs in the same process
	 * skip it. Nothing in this class resets it.
	 */
	static boolean sPhoneNumReported = false;

	/**
	 * Set by UpdateResultRunnable once it has started an update from the popup flag.
	 */
	public static boolean sVersionUpdateShown = false;

	private TimerTask updateTask;

	private Timer updateTimer;

	/**
	 * Ends the MonitorTask loop and stops the update notice in UpdateResultRunnable; reset here on
	 * each creation.
	 */
	public static boolean sDestroyed = false;

	/**
	 * Set when this instance is destroyed, so its MonitorTask ends even after a new instance has
	 * reset sDestroyed.
	 */
	private boolean destroyed;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means a bind request gets no interface, so the service is used through
		// start commands only.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sDestroyed = false;
		CacheConfig.init(getApplicationContext(),getString(R.string.cache_dir));

		// Counts service creations across process lifetimes. For example, a stored 0 is read,
		// pre-incremented and saved as 1.
		int count = PropertyStore.get(getApplicationContext(), "property_name",
				"background_startup_count", 0);
		PropertyStore.put(getApplicationContext(), "property_name",
				"background_startup_count", ++count);
		startTrafficBytes = TrafficBytes.getMobileTxBytes()
				+ TrafficBytes.getTotalRxBytes();

		LocationMonitor.getInstance(getApplicationContext()).startLocation();

		String cacheDirPath = getCacheDir().getAbsolutePath() + "/icons/";

		// mkdirs also creates missing parent folders. Its result is not checked, so a failure goes
		// unnoticed here.
		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// 屏幕解锁 监听
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		// The screen receiver also gets connectivity changes, in addition to networkReceiver
		// registered below.
		screenFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		screenFilter.setPriority(1000);
		screenReceiver = new ScreenReceiver(this);
		this.registerReceiver(screenReceiver, screenFilter);
		// 网络切换 监听
		networkReceiver = new NetworkChangeReceiver();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Popup style 1 shows the float window at once. After that, MonitorTask keeps the window
		// in step with the settings about once a second.
		if (UserSettings.getPopupStyle(HzydService.this) == 1) {
			if (!FloatWindow.isShowing()) {
				FloatWindow.show(getApplicationContext());
			}
		}
		if (updateTask == null) {
			updateTask = new UpdateCheckTask(this);
		}
		// The first check runs 10 s after creation, then once every 86,400,000 ms (24 h), until
		// onDestroy cancels the timer.
		if (updateTimer == null) {
			updateTimer = new Timer();
			// 一天做一次版本检测
			updateTimer.schedule(updateTask, 10 * 1000, 24 * 60 * 60 * 1000);
		}

		// Loops about once a second on a background thread until this instance is destroyed.
		AppUtils.runInBackground(new MonitorTask());
		int appStatus = AppUtils.getAppStatus();
		// App status 1 clears the stored HasRemindNotify flag.
		if (appStatus == 1) {
			PropertyStore.put(getApplicationContext(), "traffic",
					"HasRemindNotify", false);
		}
		TrafficBase.getInstance(getApplicationContext()).refreshData();
		trafficListener = new TrafficRecordListener(this);
		TrafficManager.getInstance(getApplicationContext()).addListener(
				trafficListener);
		// Queues the first flow check for tomorrow. From then on, ServiceHandler re-queues it each
		// time it fires.
		scheduleDailyCheck();
		boolean shortcut = PropertyStore.get(this,
				"user_setting", "shortCut", false);
		// The stored flag means the two shortcuts are requested only on the first creation. The
		// launcher's response to the broadcast is not checked.
		if (shortcut == false) {
			// 添加桌面快捷方式
			addShortcut(R.drawable.app_net,
					"com.sydarix.androidbutler.browser", "上网导航");
			addShortcut(R.drawable.app_qrcode,
					"com.sydarix.androidbutler.qrcode", "二维码扫描");
			PropertyStore.put(this, "user_setting", "shortCut",
					true);
		}
	}

	private long startTrafficBytes;

	private BroadcastReceiver screenReceiver;

	private BroadcastReceiver networkReceiver;

	/** Added to the TrafficManager singleton in onCreate and taken off again in onDestroy. */
	private TrafficRecordListener trafficListener;

	/**
	 * Starts a NetworkWaitTask only when no sync is running and at least 4 h (14,400,000 ms) have
	 * passed since the last start. The time is stored before the thread starts, so a failed sync
	 * still waits the full interval. For example, with the last start at 08:00, a call at 11:59
	 * does nothing and a call at 12:00 starts a sync.
	 */
	private void updateBackgroundData(final Context context) {
		long currentTime = System.currentTimeMillis();
		long time = PropertyStore.get(context, "user_data",
				"background_update_time", 0L);
		long backgroundTime = currentTime - time;
		if (sSyncRunning.get() == false) {
			if (backgroundTime >= 4 * 60 * 60 * 1000l) {
				PropertyStore.put(context, "user_data",
						"background_update_time", System.currentTimeMillis());
				new Thread(new NetworkWaitTask(this, context)).start();
			}
		}

	}

	/**
	 * The no-argument Handler is built during service construction on the main thread, so its
	 * messages run there. MonitorTask and UpdateCheckTask post to it from their background
	 * threads.
	 */
	Handler handler = new ServiceHandler(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only one branch runs per command, checked in this order: interface_update, then
		// inform_off, then inform_on. A null intent skips all of them but still reaches the
		// clipboard setup.
		if (intent != null) {
			boolean interface_update = intent.getBooleanExtra(
					"interface_update", false);
			if (interface_update) {
				if (UserSettings.getNotifyStyle(this) == 1) {
					showForegroundNotification();
				}
				String time_update = PropertyStore.get(this,
						"property_name", "time_update", "");
				// The background sync runs only when the stored time_update is not today's date
				// string. The empty default always differs, so a missing value triggers the sync.
				if (!AppUtils.getDateString().equals(time_update)) {
					updateBackgroundData(this);
				}
			} else {
				boolean inform_off = intent.getBooleanExtra("inform_off", false);
				if (inform_off) {
					stopForeground(true);
				} else {
					boolean inform_on = intent
							.getBooleanExtra("inform_on", false);
					if (inform_on) {
						showForegroundNotification();
					}
				}
			}
		}
		// Clipboard failures are ignored so the start command still returns normally.
		// one watcher for the service's life: onDestroy takes it off again
		if (clipboardListener == null) {
			// A failure before the listener is assigned leaves clipboardListener null, and the
			// next start command tries again.
			try {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				String lastStr;
				ClipData data = clipboard.getPrimaryClip();
				// 剪贴板为空时以空串作为初始内容
				if(data==null){
					lastStr="";
				}else{
					// a clip without text (a URI or an intent) also counts as empty
					CharSequence text = data.getItemAt(0).getText();
					lastStr = text == null ? "" : text.toString();
				}
				clipboardListener = new ClipboardListener(this, clipboard, lastStr);
				clipboard.addPrimaryClipChangedListener(clipboardListener);
			} catch (Exception e) {
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * True while a NetworkWaitTask runs. updateBackgroundData reads it so it does not start a
	 * second sync.
	 */
	static AtomicBoolean sSyncRunning = new AtomicBoolean(false);
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Receives copied text from ClipboardListener. When UrlHelper.skipNext is set, one copy is
	 * used up without a popup and the flag is cleared. Otherwise, unless the user turned popups
	 * off, any open popup is closed first, so a closed popup stays closed even when the new text
	 * matches no mode.
	 */
	public final void openUrl(String text) {
		if (UrlHelper.skipNext) {
			UrlHelper.skipNext = false;
		} else {
			// 用户已选择不再弹出
			boolean popupsOff=PropertyStore.get(getApplicationContext(), "isOpenUrl",
					"isOpenUrl",false);
			if (popupsOff) {
				return;
			}
			if (UrlHelper.window != null) {
				UrlHelper.close(getApplicationContext());
			}
			// matches() tests the whole string, and the first matching rule wins. For example,
			// "hello" opens mode 2. "hello world" and "天气" open mode 3. "abc123" (6 chars) opens
			// mode 3, while "abc1234" (7 chars) opens nothing.
			if (URLUtil.isNetworkUrl(text)) {
				UrlHelper.open(getApplicationContext(), text,
						1);
			} else if (text.matches("[a-zA-Z]{1,20}$")) {
				UrlHelper.open(getApplicationContext(), text,
						2);
			} else if (text.matches("[a-zA-Z\\s.·]{1,40}$")) {
				UrlHelper.open(getApplicationContext(), text,
						3);
			} else if (text.matches("^[a-zA-Z0-9\u4e00-\u9fa5]{1,6}$")) {
				UrlHelper.open(getApplicationContext(), text,
						3);

			}
		}
	}

	/**
	 * Makes the service foreground with a low-importance notification in the "service" channel
	 * that opens NavigationActivity. Reusing FOREGROUND_ID means a repeat call replaces the same
	 * notification.
	 */
	private void showForegroundNotification() {
		int icon = getApplicationInfo().icon;
		String tickerText = "上网管家正在保护您";
		String contentText = "更多精彩网址，请使用上网导航";
		Notification.Builder builder = NoticeHelper.builder(this, "service", NotificationManager.IMPORTANCE_LOW);
		Intent intent = new Intent(this, NavigationActivity.class);
		PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, 0);
		builder.setSmallIcon(icon).setTicker(tickerText).setWhen(System.currentTimeMillis())
				.setContentTitle(tickerText).setContentText(contentText).setContentIntent(pintent);
		startForeground(FOREGROUND_ID, builder.getNotification());
	}

	/**
	 * Picks a random time tomorrow. The hour is 1 + round(rand*5), giving 1 to 6, and the minute
	 * is round(rand*60), giving 0 to 60. Calendar is lenient, so minute 60 rolls over: hour 6,
	 * minute 60 becomes 07:00. Seconds and milliseconds keep their current values. Any pending
	 * MSG_CHECK_FLOW is removed first so only one check stays queued.
	 */
	final void scheduleDailyCheck() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, (int) (1 + Math.round(Math.random() * 5)));
		cal.set(Calendar.MINUTE, (int) Math.round(Math.random() * 60));
		if (handler.hasMessages(MSG_CHECK_FLOW)) {
			handler.removeMessages(MSG_CHECK_FLOW);
		}
		handler.sendEmptyMessageDelayed(
				MSG_CHECK_FLOW,
				cal.getTimeInMillis() - System.currentTimeMillis());
	}

	private ClipboardListener clipboardListener;

	@Override
	public void onDestroy() {
		// Set first so MonitorTask leaves its loop and UpdateResultRunnable stops posting notices.
		sDestroyed = true;
		destroyed = true;
		// Each registration is nulled after removal, so nothing is unregistered twice.
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		if (clipboardListener != null) {
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipboardListener);
			clipboardListener = null;
		}
		// Drops the foreground state with its notification, then cancels every notice the helper
		// posted.
		stopForeground(true);
		NoticeHelper.cancelAll(getApplicationContext());

		LocationMonitor.getInstance(getApplicationContext()).stopLocation();
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
		}
		// no daily check stays queued for a destroyed service
		handler.removeMessages(MSG_CHECK_FLOW);
		TrafficManager.getInstance(getApplicationContext()).removeListener(
				trafficListener);

		super.onDestroy();

	}

	/**
	 * Uses the launcher's INSTALL_SHORTCUT broadcast to ask for a home-screen icon that fires an
	 * implicit intent with the given action. A launcher that does not handle this broadcast
	 * ignores it.
	 */
	private void addShortcut(int icon, String action, String name) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
				icon);
		// 快捷方式的图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		Intent intent = new Intent();
		intent.setAction(action);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);

	}

	/**
	 * Any traffic update reloads TrafficBase's data; the sample itself is not used.
	 */
	@Override
	public final void onTrafficUpdate(Object sample) {
		TrafficBase.getInstance(getApplicationContext()).refreshData();
	}

	/**
	 * Sends the phone number, as the imei extra, to an external registration service by implicit
	 * intent. The request includes a broadcast PendingIntent aimed at this package, so the other
	 * side can reply here.
	 */
	public static void registerPush(Context context, String phoneNum) {
		Intent push = new Intent("com.cctv.c2u.intent.REGISTER");
		/* 广播处理点 */
		Intent appIntent = new Intent();
		appIntent.setPackage(context.getPackageName());
		push.putExtra("app",
				PendingIntent.getBroadcast(context, 0, appIntent, 0));
		/* 合作方的ID */
		push.putExtra("appId", "your_app_id");
		/* IMEI信息 */
		push.putExtra("imei", phoneNum);
		/* 启动注册服务 */
		try {
			context.startService(push);
		} catch (RuntimeException e) {
			// From Android 5.0 an implicit service intent is refused; the sync goes on without push.
			e.printStackTrace();
		}
	}

	/**
	 * Runs once a second. It shows or hides the float window through handler, updates traffic
	 * unless networkType is -1, and every 10th counted pass (about 10 s) refreshes the shown float
	 * window's amount and checks the overage, low-traffic and balance warnings.
	 */
	final class MonitorTask implements Runnable {
		/**
		 * Gives MonitorCallback access to the outer service.
		 */
		HzydService getService() {
			return HzydService.this;
		}

		@Override
		public final void run() {
			while (!sDestroyed && !destroyed) {
				try {
					// An interrupt only cuts this sleep short; the loop ends only through
					// sDestroyed or destroyed.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// With popup style 0, a hide message is sent on every pass. With desktop show 1
				// and style 1, the window follows whether a home package is in front, and no
				// message is sent when its state already matches.
				if (UserSettings.getPopupStyle(getApplicationContext()) == 0) {
						handler.sendEmptyMessage(UPDATE_FLOAT_HIDDEN);
				} else if (UserSettings.getDesktopShow(getApplicationContext()) == 1
						&& UserSettings
								.getPopupStyle(getApplicationContext()) == 1) {
					if (AppUtils.isAnyAppRunning(HzydService.this,
							AppUtils.getHomePackages(getApplicationContext()))
							&& !FloatWindow.isShowing()) {
						handler.sendEmptyMessage(UPDATE_FLOAT_SHOW);
					} else if (!AppUtils.isAnyAppRunning(HzydService.this,
							AppUtils.getHomePackages(getApplicationContext()))
							&& FloatWindow.isShowing()) {
						handler.sendEmptyMessage(UPDATE_FLOAT_HIDDEN);
					}
				} else if (UserSettings.getDesktopShow(getApplicationContext()) == 1
						&& UserSettings
								.getPopupStyle(getApplicationContext()) == 0) {
					handler.sendEmptyMessage(UPDATE_FLOAT_SHOW);
				}
				networkType = AppUtils.getNetworkType(getApplicationContext());
				// When getNetworkType returns -1, the pass books no traffic and does not count
				// toward the 10-pass cycle, so the warnings below wait too.
				if (networkType != -1) {
					TrafficManager.getInstance(
							getApplicationContext()).update(
							screenOff,
							ConfigProvider
									.getInstance(getApplicationContext())
									.isIdleTime(), networkType,
							LocationMonitor
									.getInstance(getApplicationContext())
									.getArea());
					// Only passes that book traffic are counted. For example, 5 s with a network,
					// then 20 s with -1, then 5 s more with a network triggers the checks at the
					// end of the last stretch.
					loopCount++;
					if (loopCount >= 10) {
						loopCount = 0;
						// the float window shows the amount just booked
						if (FloatWindow.isShowing()) {
							handler.sendEmptyMessage(UPDATE_FLOAT_SHOW);
						}
						// The same corrected remaining-traffic info feeds both the overage text
						// and the low-traffic label. An empty text means that warning is not due.
						TrafficInfoAfterCorrection info = TrafficBase
								.getInstance(getApplicationContext())
								.getRemainingTraffic(true);
						String overageText = FlowDisplayHelper
								.getInstance(getApplicationContext())
								.getDetailText(info);
						if (!TextUtils.isEmpty(overageText)) {
							MobclickAgent.onEvent(getApplicationContext(),
									"FlowOverage");

							Intent intent = new Intent(
									getApplicationContext(),
									DrainDialogActivity.class);
							// NEW_TASK is required to start an activity from a non-activity
							// context. Together with MULTIPLE_TASK, a repeat warning opens another
							// dialog task instead of reusing an existing one.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							intent.putExtra("message", overageText);
							boolean isAutoOffNet = ServiceSwitch.getInstance(
									getApplicationContext()).isEnabled();
							intent.putExtra("isAutoOffNet", isAutoOffNet);
							// cut mobile data here, off the main thread; the dialog only tells it
							if (isAutoOffNet) {
								ServiceSwitch.getInstance(getApplicationContext()).refreshAndCutOff();
							}
							getApplicationContext().startActivity(intent);
						}
						String lowTraffic = FlowDisplayHelper.getInstance(
								getApplicationContext()).getLabelText(info);
						if (!TextUtils.isEmpty(lowTraffic)) {
							MobclickAgent.onEvent(getApplicationContext(),
									"FlowWarning");

							Intent intent = new Intent(
									getApplicationContext(),
									RemainDialogActivity.class);
							intent.putExtra("content", lowTraffic);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							startActivity(intent);
						}

						StatusInfo noticeInfo = FlowDisplayHelper.getInstance(
								getApplicationContext()).getBalanceWarning();
						// A non-null balance warning posts a notice that opens this package's
						// DialTrafficActivity.
						if (noticeInfo != null) {
							MobclickAgent.onEvent(getApplicationContext(),
									"BalanceWarning");

							NoticeHelper.showBalanceNotice(
									getApplicationContext(),
									R.drawable.app_icon_no,
									noticeInfo.getTitle(),
									noticeInfo.getContent(),
									noticeInfo.getDetail(),
									noticeInfo.getContent(), getPackageName()
											+ ".DialTrafficActivity");

						}
					}
				}
			}
			// Runs once the loop has ended, hiding the float window on the handler's thread.
			handler.post(new MonitorCallback(this));
		}
	}

	/**
	 * Set by ScreenStateTask on screen off and cleared on screen on. Each TrafficManager update in
	 * MonitorTask passes it along.
	 */
	boolean screenOff;
	public static boolean sLoggedIn;
	/**
	 * Last value from getNetworkType, written once per MonitorTask pass.
	 */
	private int networkType;
	private int loopCount = 0;

	/**
	 * Sample rate restored on screen on; TrafficManager's normal rate 1 until the first screen off
	 * stores a snapshot.
	 */
	int savedSampleRate = 1;

	/**
	 * Message codes for ServiceHandler. They only need to be distinct within that handler.
	 */
	static final int UPDATE_FLOAT_SHOW = 10001;
	static final int UPDATE_FLOAT_HIDDEN = 10002;
	final static int MSG_CHECK_FLOW = 12345;

	/**
	 * Id of the foreground notification; startForeground refuses 0.
	 */
	static final int FOREGROUND_ID = 4103;

}
