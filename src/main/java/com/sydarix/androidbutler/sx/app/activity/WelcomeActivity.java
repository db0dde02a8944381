/*
 * The first screen at launch, deciding where the user goes. onCreate sends a changed version to
 * the guide, a logged-in session straight to DialTrafficActivity, and a pending user switch to
 * login; otherwise it shows the welcome layout. onStart then checks SIM cards if a network is
 * available, or else shows the network icons and registers NetworkStateReceiver. A chosen SIM
 * stores its IMSI and leads to showLoggingIn, which starts a checking thread, a delayed jump and a
 * loading animation. navigateNext picks login or DialTrafficActivity from goToLogin, or only
 * finishes if the screen has stopped.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用启动时显示的第一个界面。
 * 
 * @see LoginActivity
 */
public class WelcomeActivity extends Activity {
	/**
	 * Starting state: no SIM slot chosen (-1), no receiver registered, login as the default
	 * target, and a splash delay of 3000 ms.
	 */
	public WelcomeActivity() {
		WIFI_TYPE = "WIFI";
		MOBILE_TYPE = "mobile";
		simSlot = -1;
		receiverRegistered = false;
		goToLogin = true;
		showSplash = true;
		splashDelay = 3000;
		handler = new Handler();
	}

	ConnectivityManager connectivityManager;
	boolean isStopped;
	/**
	 * 不同的网络类型。
	 */
	protected final String WIFI_TYPE;
	protected final String MOBILE_TYPE;
	/**
	 * Set by chooseSim; -1 means no slot was picked, and navigateNext then clears the stored IMSI
	 * key.
	 */
	int simSlot;
	/**
	 * 标识广播接收器是否注册，用于防止重复注销。
	 */
	private boolean receiverRegistered;
	private BroadcastReceiver networkReceiver;
	/**
	 * 记录是否要转向登录界面，如果是false，则直接跳到拨流量页面。
	 */
	boolean goToLogin, showSplash;
	long splashDelay;
	Handler handler;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		String showGuideVersion = PropertyStore.getString(getApplicationContext(), "user_setting",
				"is_show_guide_pages", "");

		// 版本更新后进入引导页
		boolean isNeedStartGuidePages = !AppUtils.getVersionName(getApplicationContext()).equals(showGuideVersion);
		if (isNeedStartGuidePages) {
			Intent intent = new Intent(getApplicationContext(), GuidePageActivity.class);
			launchActivity(intent);
		} else if (HzydService.sLoggedIn) { // 已登录，直接进入拨流量页面
			goToLogin = false;
			navigateNext();
		} else {
			// 首先检查是否需要切换用户
			boolean hadUser = PropertyStore.getBoolean(getApplicationContext(), "user_setting",
					"switch_user", false);
			// A pending user switch skips the welcome layout and goes to login;
			// LoginActivity.onDestroy resets this flag.
			if (hadUser) {
				goToLogin = true;
				navigateNext();
			} else {
				setContentView(R.layout.welcome);
				connectivityManager = (ConnectivityManager) this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
				netLayout = (LinearLayout) findViewById(R.id.netLin);
				wifiIcon = (ImageView) findViewById(R.id.wifi);
				gprsIcon = (ImageView) findViewById(R.id.gprs);
				// SIM卡选择复用网络图标
				simOneIcon = wifiIcon;
				simTwoIcon = gprsIcon;
				toastView = (TextView) findViewById(R.id.toast);
				rangeView = findViewById(R.id.range);

				// Hardware acceleration is requested only for API level 14 (Ice Cream Sandwich)
				// and above.
				if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// 开启硬件加速
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				}
			}

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		String imsiOfKey = PropertyStore.getString(this, "property_name", "imsi_store_key", "");
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = manager.getSubscriberId(); // 获取当前网络的IMSI
		Context context = getApplicationContext();
		
		// With a network, the SIM check decides the next step. Without one, the network choice is
		// shown and the receiver is registered, and receiverRegistered lets onStop unregister it
		// only once.
		if (networkInfo != null && networkInfo.isAvailable()) {
			// 有网络连接，检查SIM卡
			checkSimCards(context);
		} else {
			this.netLayout.setVisibility(View.VISIBLE);
			this.gprsIcon.setOnClickListener(new GprsClickListener(this));
			this.wifiIcon.setOnClickListener(new WifiClickListener(this));
			IntentFilter intentFilter = new IntentFilter();
			
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.networkReceiver = new NetworkStateReceiver(this);
			registerReceiver(networkReceiver, intentFilter);
			this.receiverRegistered = true;

		}
		
		this.isStopped = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Build.VERSION.SDK is the API level as a string; if it does not parse, 0 is returned.
	 */
	private static int getSdkVersion() {
		int version = 0;
		try {
			version = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	private LinearLayout netLayout;
	ImageView wifiIcon, gprsIcon, simOneIcon, simTwoIcon;
	TextView toastView;
	View rangeView;

	final void showLoggingIn() {
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.range_loading);
		// WelcomeJumpRunnable is queued on the handler created with the activity to run 30000 ms
		// later, while WelcomeCheckRunnable starts at once on its own thread.
		handler.postDelayed(new WelcomeJumpRunnable(this), 30000L);
		new Thread(new WelcomeCheckRunnable(this)).start();

		toastView.setText("正在登陆中，请稍候...");
		WelcomeAnimationListener animationListener = new WelcomeAnimationListener(this);
		animation.setAnimationListener(animationListener);
		rangeView.startAnimation(animation);
	}

	/**
	 * 检测两张卡槽中是否有SIM卡，并作出相应处理。
	 *
	 * @param context
	 */
	void checkSimCards(Context context) {
		String imsiOfKey = PropertyStore.getString(context, "property_name", "imsi_store_key", "");
		// SIM selection is offered only when a card is present and no IMSI key is stored yet;
		// otherwise the screen goes straight to logging in.
		if (AppUtils.hasSimCard(context) && TextUtils.isEmpty(imsiOfKey)) {
			AppUtils.saveSimImsis(context);
			String simOneImsi = PropertyStore.getString(context, "property_name",
					"imsi_1", "");
			String simTwoImsi = PropertyStore.getString(context, "property_name",
					"imsi_2", "");
			// saveSimImsis left neither slot's IMSI stored, so there is nothing to pick and login
			// opens directly.
			if (TextUtils.isEmpty(simOneImsi) && TextUtils.isEmpty(simTwoImsi)) {
				goToLogin = true;
				navigateNext();
				return;
			}
			this.netLayout.setVisibility(View.VISIBLE);
			this.simOneIcon.setImageResource(R.drawable.select_sim_one);
			this.simTwoIcon.setImageResource(R.drawable.select_sim_two);
			this.toastView.setText("请选择您要登陆的卡号");
			this.simOneIcon.setOnClickListener(new Sim1ClickListener(this, context));
			this.simTwoIcon.setOnClickListener(new Sim2ClickListener(this, context));
		} else {
			showLoggingIn();
		}
	}

	/**
	 * 选定卡槽(imsiKey: imsi_1 或 imsi_2)的SIM卡登录。
	 */
	final void chooseSim(Context context, String imsiKey, int slot) {
		// Copies the IMSI saved under the slot key into imsi_store_key; for example, imsi_2's
		// value becomes the stored key. While that key is set, checkSimCards skips selection and
		// GuideEnterClickListener opens DialTrafficActivity.
		PropertyStore.putString(context, "property_name", "imsi_store_key",
				PropertyStore.getString(context, "property_name", imsiKey, ""));
		simSlot = slot;
		netLayout.setVisibility(View.GONE);
		showLoggingIn();
	}

	/**
	 * 延时执行跳转。
	 */
	final void postNavigate(long delay) {
		// HideWelcomeViewTask runs on the activity's handler after delay milliseconds.
		handler.postDelayed(new HideWelcomeViewTask(this), delay);
	}

	@Override
	public void onStop() {
		super.onStop();
		this.isStopped = true;
		try {
			// receiverRegistered prevents unregistering a receiver that was never registered or
			// was already removed; any other failure is swallowed.
			if (this.receiverRegistered) {
				this.unregisterReceiver(this.networkReceiver);
				this.receiverRegistered = false;
			}
		} catch (Exception e) {
			// 忽略注销失败
		}
	}

	/**
	 * 跳转到下一个界面。
	 */
	public final void navigateNext() {
		// A stopped screen only finishes, so no new screen is launched while this one is not
		// visible.
		if (this.isStopped) {
			finish();
		} else {
			Intent intent;
			if (this.goToLogin) {
				// Going to login without a card chosen here clears the stored IMSI key, so a later
				// start can offer SIM selection again when a card is present; a chosen card is kept
				// for the login.
				if (simSlot == -1) {
					PropertyStore.putString(this, "property_name", "imsi_store_key", "");
				}
				intent = new Intent(this, LoginActivity.class);
			} else {
				// Setting the static sLoggedIn flag lets a later onCreate go straight to
				// DialTrafficActivity.
				HzydService.sLoggedIn = true;
				intent = new Intent(this.getPackageName() + ".DialTrafficActivity");
			}
			// The extras passed to this page (the update's apk_url, content, needupdate,
			// forceupdate) are forwarded to whichever screen comes next.
			intent.putExtras(getIntent());
			launchActivity(intent);
		}
	}

	/**
	 * 启动新界面并结束当前界面。
	 * 
	 * @see #navigateNext()
	 * @param intent
	 */
	private void launchActivity(Intent intent) {
		startActivity(intent);
		try {
			finish();
		} catch (Exception | Error e) {
			finish();
		}
	}
}
