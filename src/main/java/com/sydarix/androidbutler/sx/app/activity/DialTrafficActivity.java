/*
 * The main traffic screen. onCreate first sends the user elsewhere in these cases: a cancel or
 * exit action, a guide page when the stored guide version differs from the app version name, or a
 * welcome screen when nobody is logged in and no IMSI key is stored. Otherwise it starts
 * HzydService and builds the layout, sidebar, avatar, sign-in button, chart fragment and
 * province-specific instrument fragment. Helper listener and task classes get the activity and
 * call back into refreshUserInfo, startSign, reloadSignState, pickFromGallery and takePhoto.
 * Avatar changes go through a chain of activity results (request 1 or 2, then 3). Update extras
 * are handled in both onCreate and onNewIntent.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imageloader.core.ImageLoader;
import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.activity.OrderTrafficCenter;
import com.sydarix.businesslogicproject.app.activity.PicActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficPackageDetailActivity1;
import com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity;
import com.sydarix.businesslogicproject.app.fragment.HeNanInstrumentFragment;
import com.sydarix.businesslogicproject.app.fragment.InstrumentFragment;
import com.sydarix.businesslogicproject.app.fragment.OrderChartFragment;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.CircularImage;
import com.sydarix.businesslogicproject.app.view.MyHomeView;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInstrument;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.businesslogicproject.dao.UsageStore;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.businesslogicproject.logic.UrlIntentFactory;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class DialTrafficActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Fixed file the camera writes its photo into, because takePhoto passes it as EXTRA_OUTPUT.
	 * Request 1 in onActivityResult then hands the same URI to PicActivity.
	 */
	public static final Uri CAPTURE_URI = Uri.parse("file:///sdcard/swgj/capture.png");

	private ImageView placeholderView;
	private CircularImage leftAvatar;
	private ImageView favNaviIcon, indicatorIcon;
	Context context;

	private LinearLayout sidebar;
	private FragmentManager fragmentManager;
	OrderChartFragment chartFragment;
	TrafficInstrument instrumentFragment;
	public ListView menuList;
	MyHomeView homeView;
	private TextView titleView;
	TextView chargeView;
	RelativeLayout titleContainer;
	private ImageView rightMoreIcon;
	/**
	 * Two thirds of the screen width in pixels. The same value is given to homeView and to the
	 * sidebar's layout width, so both agree on how far the home view slides.
	 */
	private float sidebarWidth;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper. Tasks
	 * use it to post view updates.
	 */
	Handler handler = new Handler();
	
	private CircularImage faceImage;
	/**
	 * Filled in lazily as a file named after the account phone number. onCreate and request 3
	 * build the same path.
	 */
	private Uri avatarUri;

	PopupWindow popupWindow;
	ListView popupList;
	Dialog photoDialog;
	
	/**
	 * Last update info read in handleUpdateIntent.
	 */
	private UpdateInfo updateInfo;
	private View mainView;
	
	TextView signText;
	ImageView signIcon;
	LinearLayout signContainer;
	
	/**
	 * Upgrade dialog currently in use. showUpgradeDialog checks it so a second dialog is not built
	 * while one is showing.
	 */
	private Dialog dialog;
	
	/**
	 * Defaults that refreshUserInfo replaces with records from TrafficDataProvider.
	 */
	private TrafficInfo freeThConfig = TrafficInfo.create("free_th");
	private TrafficInfo freeMessageConfig = TrafficInfo.create("free_message");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Context appContext = getApplicationContext();
		// Both exit actions are checked before any other work, so the activity finishes without
		// inflating a layout or starting the service.
		if ((getPackageName() + ".cancel.app").equals(getIntent().getAction())) {
			finish();
			return;
		} else if ((getPackageName() + ".exit").equals(getIntent().getAction())) {
			finish();
			return;
		}
		
		String showGuideVersion = PropertyStore.getString(
				getApplicationContext(), "user_setting",
				"is_show_guide_pages", "");
		// Any mismatch between the stored guide marker and the current version name sends the user
		// to the guide page and ends this activity.
		boolean isFirstShow = !AppUtils.getVersionName(getApplicationContext()).equals(showGuideVersion);
		
		if (isFirstShow) {
			Intent intent = new Intent(getPackageName() + ".GuidePageActivity");
			startActivity(intent);
			finish();
			return;
		}
		
		String imsiOfKey = PropertyStore.getString(appContext,
				"property_name", "imsi_store_key", "");
		TelephonyManager telManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String currentImsi = telManager.getSubscriberId();
		String imsi1 = PropertyStore.getString(appContext, "property_name",
				"imsi_1", "");
		String imsi2 = PropertyStore.getString(appContext, "property_name",
				"imsi_2", "");

		// The gate is the service's static login flag plus the stored IMSI key. When both are
		// missing, any update info carried by the intent is registered with UpdateManager before
		// the activity redirects to the welcome screen.
		if (!HzydService.sLoggedIn
				&& TextUtils.isEmpty(imsiOfKey)) {
			Intent intent = getIntent();
			String apkUrl = intent.getStringExtra("apk_url");
			if (!TextUtils.isEmpty(apkUrl)) {
				UpdateInfo info = new UpdateInfo();
				String content = intent.getStringExtra("content");
				String needupdate = intent.getStringExtra("needupdate");
				String forceupdate = intent.getStringExtra("forceupdate");
				info.setContent(content);
				info.setNeedUpdate(needupdate);
				info.setForceUpdate(forceupdate);
				info.setApkUrl(apkUrl);
				UpdateManager.getInstance(this, info);
			}
			startActivity(new Intent(getPackageName() + ".WelcomeActivity"));
			finish();
			return;
		}

		Intent playIt = new Intent(DialTrafficActivity.this,
				HzydService.class);
		// The service is started with interface_update every time the main screen is created.
		playIt.putExtra("interface_update", true);
		startService(playIt);

		setContentView(R.layout.activity_dial_main_sx);

		context = this;
		menuList = (ListView) findViewById(R.id.menu);
		homeView = (MyHomeView) findViewById(R.id.home_main);
		chartFragment = OrderChartFragment.newInstance("dialTraffic");

		indicatorIcon = (ImageView) findViewById(R.id.dearthree);
		placeholderView = (ImageView) findViewById(R.id.circular);
		
		titleView = (TextView) findViewById(R.id.title);
		titleContainer = (RelativeLayout) findViewById(R.id.title_container);
		leftAvatar = (CircularImage) titleContainer.findViewById(R.id.left_title);
		rightMoreIcon = (ImageView) titleContainer.findViewById(R.id.right_title);
		
		sidebar = (LinearLayout) findViewById(R.id.sidebar);
		favNaviIcon = (ImageView) findViewById(R.id.fav_navi);
		
		faceImage = (CircularImage) findViewById(R.id.face);
		// The province is derived from the package name and picks the indicator image. Other
		// provinces keep the image from the layout.
		if(AppChannel.getProvince(getPackageName()) == AppChannel.Province.HE_NAN) {
			indicatorIcon.setImageResource(R.drawable.icon_dial_traffic_indicator);
		} else if (AppChannel.getProvince(getPackageName()) == AppChannel.Province.SHAN_XI) {
			indicatorIcon.setImageResource(R.drawable.icon_sx_dial_traffic_indicator);
		}
		faceImage.setOnClickListener(this);
		
		//设置头像显示
		if (avatarUri == null) {
			avatarUri = Uri.parse("file:///sdcard/swgj/"
					+ AccountManager.getInstance(getApplicationContext())
							.getPhoneNumber() + ".png");
		}

		// The local avatar file is tried first. If it cannot be decoded, both avatar views load
		// the URL stored under "face_download_url" plus the phone number, with navi_login_logo as
		// the placeholder. Exceptions are only printed, so the rest of the screen still builds.
		try{
			Bitmap img = null;
			if (avatarUri != null) {
				img = AppUtils.loadBitmap(avatarUri,
						getApplicationContext());
				if (img != null) {
					faceImage.setImageBitmap(img);
					leftAvatar.setImageBitmap(img);
				} else {
					String face_download_url = "face_download_url"
							+ AccountManager.getInstance(this).getPhoneNumber();
					face_download_url = PropertyStore.getString(
							getApplicationContext(), "property_name",
							face_download_url, "");
					ImageLoader.getInstance(this, getString(R.string.cache_dir)).displayImage(face_download_url, faceImage, 1, R.drawable.navi_login_logo);
					ImageLoader.getInstance(this, getString(R.string.cache_dir)).displayImage(face_download_url, leftAvatar, 1, R.drawable.navi_login_logo);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		chargeView = (TextView) sidebar.findViewById(R.id.charge);
		
		signContainer = (LinearLayout) findViewById(R.id.sign_container);
		signText = (TextView) signContainer.findViewById(R.id.sign);
		signIcon = (ImageView) signContainer.findViewById(R.id.icon);
		mainView = findViewById(R.id.main);
		
		// Henan uses the themed background color; every other province gets white.
		if(AppChannel.getProvince(getPackageName())  == AppChannel.Province.HE_NAN) {
			mainView.setBackgroundColor(getResources().getColor(R.color.main_background_color));
		} else {
			mainView.setBackgroundColor(Color.WHITE);
		}
		
		signContainer.setOnClickListener(new SignedToastClickListener(this));//签到点击事件

		// The title text is set only for Henan and Shanxi; other provinces keep the layout's text.
		if(AppChannel.getProvince(getPackageName())  == AppChannel.Province.HE_NAN) {
			titleView.setText("上网流量");
		} else if(AppChannel.getProvince(getPackageName())  == AppChannel.Province.SHAN_XI){
			titleView.setText("当前可用流量");
		}

		//更多按钮点击事件
		rightMoreIcon.setOnClickListener(new MenuClickListener(this));

		indicatorIcon.setOnClickListener(new HideDearViewClickListener(this));
		
		leftAvatar.setOnClickListener(new RefreshClickListener(this));
		homeView.setRefreshedTask(new UserInfoRefreshTask(this));

		// The indicator is visible only while isAppFirstLoad is still true. The flag defaults to
		// true and is cleared through clearFirstLoadFlag.
		if(isFirstLaunch()) {
			indicatorIcon.setVisibility(View.VISIBLE);
		}

		// For example, a 1080 px wide screen gives a sidebar 720.0 px wide, which is cast to 720
		// for the layout params.
		int screenWidth = AppUtils.getScreenWidth(context);
		sidebarWidth = screenWidth * 2.0f / 3.0f;
		homeView.setSidebarWidth(sidebarWidth);
		sidebar.getLayoutParams().width = (int) sidebarWidth;

		// Applies any update extras on the intent that launched the activity.
		handleUpdateIntent(getIntent());

		// 设置列表
		String[] list = new String[] { "日流量详情", "月流量详情" };
		// The icon array is index-aligned with the title array: day detail at 0, month detail at
		// 1.
		int[] images = new int[] { R.drawable.bar_day, R.drawable.bar_month };
		menuList.setAdapter(new MenuAdapter(this, images, list));
		menuList.setOnItemClickListener(new HistoryItemClickListener(this));

		// 装载柱状图
		chartFragment = OrderChartFragment.newInstance("dialTraffic");
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.chart, chartFragment);
		// This commit is allowed even after state has been saved; the cost is that this
		// transaction may be lost on restore.
		ft.commitAllowingStateLoss();

		// This must run after setContentView, because it looks up the bar view.
		initBarClicks();

		// Draws the sign-in button from stored preferences only; no network call is made here.
		refreshSignState(appContext);
		
		//封装，初始化任务
		AppUtils.runInitTask(new InitTask(this));

		AppChannel.getProvince(getPackageName()).equals(AppChannel.Province.SHAN_XI);

		//封装，仪表盘
		FragmentManager fMgr = getSupportFragmentManager();
		FragmentTransaction fTtr = fMgr.beginTransaction();
		// The field is typed TrafficInstrument, so the chosen fragment is cast back to Fragment
		// when it is added.
		if(AppChannel.getProvince(getPackageName()) == AppChannel.Province.HE_NAN) {
			instrumentFragment = new HeNanInstrumentFragment();
		} else {
			instrumentFragment = new InstrumentFragment();
		}
		fTtr.add(R.id.LinearLayout_traffic_instrument, (Fragment) instrumentFragment);
		fTtr.commit();
		// The task is posted rather than run directly, so it runs after onCreate returns and the
		// queued work already on the main looper has been handled.
		handler.post(new LayoutAdjustTask(this));
	}

	@Override
	public void onBackPressed() {
		// A positive x means the home view has slid right to reveal the sidebar. Back then closes
		// the sidebar instead of leaving the activity.
		if (homeView.getX() > 0) {
			homeView.toggleSidebar();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	private void initBarClicks() {
		ViewGroup bar = (ViewGroup) findViewById(R.id.bar);
		// Every direct child of the bar sends its clicks to onClick, which branches on the child's
		// id.
		int count = bar.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bar.getChildAt(i);
			child.setOnClickListener(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Comparing constant states tells whether the face view still shows the default logo. The
		// placeholder overlay is shown only in that case.
		if(faceImage.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.navi_login_logo).getConstantState())) {
			placeholderView.setVisibility(View.VISIBLE);
		} else {
			placeholderView.setVisibility(View.GONE);
		}
		
		refreshFavNavi();
		if(chartFragment != null) {
			chartFragment.refresh();
		}
		
		// The more icon turns red if either flag is set. The traffic notification flag defaults to
		// true, so the dot shows until something stores false.
		boolean rediconOfTS = PropertyStore.getBoolean(this, "property_name", "traffic_notify_red_point", true);
		boolean rediconOfAbout = PropertyStore.getBoolean(
				getApplicationContext(), "property_name", "about_red_point",
				false);
		
		if(rediconOfTS || rediconOfAbout) {
			rightMoreIcon.setImageResource(R.drawable.more_red);
		} else {
			rightMoreIcon.setImageResource(R.drawable.more_click);
		}
		

		// Resets the home view to the closed position on every start, so the sidebar never stays
		// open when the user returns.
		homeView.setX(0);

	}

	final void refreshFavNavi() {
		// The naviUpdate flag is set elsewhere and is cleared when the navigation button is tapped
		// in onClick.
		boolean isUpdate = PropertyStore.getBoolean(context, "property_name",
				"naviUpdate", false);

		if (isUpdate) {
			favNaviIcon.setImageResource(R.drawable.fav_navi_red);
		} else {
			favNaviIcon.setImageResource(R.drawable.select_main_fav_navi);
		}
	}
	
	public final void refreshUserInfo() {
		// Usage is looked up by the account phone number. If nothing is stored, fees are synced
		// and the lookup repeats once. The view update is posted to the handler, so the caller's
		// thread does not touch views itself.
		BalanceInfo balanceInfo = UsageStore.getInstance(getApplicationContext())
				.findUsage(
						AccountManager.getInstance(getApplicationContext())
								.getPhoneNumber());
		if(balanceInfo == null) {
			DataSyncUtil.syncFees(getApplicationContext());
			balanceInfo  = UsageStore.getInstance(getApplicationContext())
					.findUsage(
							AccountManager.getInstance(getApplicationContext())
									.getPhoneNumber());
		}
		if(balanceInfo != null) {
			final String left = balanceInfo.getRemain();
			final String use = balanceInfo.getHasUse();
			freeThConfig = TrafficDataProvider.getInstance(context).getRecord("free_th");
			freeMessageConfig = TrafficDataProvider.getInstance(context).getRecord("free_message");
			handler.post(new BalanceUpdateTask(this, left, use));
		}
	}

	// Always stores false, whatever the flag passed in
	static void clearFirstLoadFlag(DialTrafficActivity activity, boolean shown) {
		PropertyStore.putBoolean(activity.context, "setting", "isAppFirstLoad",
				false);
	}
	
	final boolean isFirstLaunch() {
		// Defaults to true, so an install that has never written the flag counts as a first
		// launch.
		return PropertyStore.getBoolean(context, "setting", "isAppFirstLoad",
				true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking uses the same page name in onResume and onPause, so each start call is
		// matched by its end call.
		MobclickAgent.onPageStart("DialTrafficActivity");
		MobclickAgent.onResume(this.context);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DialTrafficActivity");
		MobclickAgent.onPause(this.context);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.flow_ordered) {
			Intent intent = new Intent(getApplicationContext(), TrafficPackageDetailActivity1.class);
			startActivity(intent);
		} else if (id == R.id.flow_order) {
			Intent intent = new Intent(context, OrderTrafficCenter.class);
			startActivity(intent);
		} else if (id == R.id.monitor) {
			Intent intent = new Intent(context,
					TrafficRealTimeMonitoringActivity.class);
			startActivity(intent);
		} else if (id == R.id.fav_navi) {
			// The red state is cleared both on screen and in storage before navigating, so
			// refreshFavNavi will not restore it on the next onStart.
			favNaviIcon.setImageResource(R.drawable.select_main_fav_navi);

			PropertyStore.putBoolean(DialTrafficActivity.this, "property_name",
					"naviUpdate", false);
			Intent intent = new Intent(context, NavigationActivity.class);
			startActivity(intent);
		} else if (id == R.id.face) {
			// Builds a bottom-sheet style dialog. Setting y to the display height and width to
			// MATCH_PARENT pins it across the bottom of the screen.
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.photo_choose_dialog, null);
			photoDialog = new Dialog(this,
					R.style.transparentFrameWindowStyle);
			photoDialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window window = photoDialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			// 设置显示位置
			photoDialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			photoDialog.setCanceledOnTouchOutside(true);
			photoDialog.show();
			Button gallery = (Button) view.findViewById(R.id.gallery);
			Button photograph = (Button) view.findViewById(R.id.photograph);
			Button canel = (Button) view.findViewById(R.id.canel);
			gallery.setOnClickListener(new GalleryClickListener(this));
			photograph.setOnClickListener(new PhotographClickListener(this));
			canel.setOnClickListener(new CancelClickListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the sidebar, and the event still goes to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			homeView.toggleSidebar();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleUpdateIntent(Intent intent) {
		// With an apk_url extra, a new UpdateInfo is built from the extras and registered.
		// Otherwise the existing UpdateManager instance is asked for its info.
		String apkUrl = intent.getStringExtra("apk_url");
		final UpdateManager m;
		if (!TextUtils.isEmpty(apkUrl)) {
			UpdateInfo info = new UpdateInfo();
			String content = intent.getStringExtra("content");
			String needupdate = intent.getStringExtra("needupdate");
			String forceupdate = intent.getStringExtra("forceupdate");
			info.setContent(content);
			info.setNeedUpdate(needupdate);
			info.setForceUpdate(forceupdate);
			info.setApkUrl(apkUrl);
			m = UpdateManager.getInstance(this, info);
		} else {
			m = UpdateManager.getInstance(getApplicationContext());
		}
		
		if(m!= null) {
			updateInfo = m.getUpdateInfo();
			if(updateInfo != null){
				// A force flag of "1" takes precedence. For example, forceupdate "1" with
				// needupdate "1" shows only the forced dialog and does not set about_red_point. A
				// plain need update also sets that flag, which onStart reads to turn the more icon
				// red.
				if ("1".equals(updateInfo.getForceUpdate())) {
					showUpgradeDialog(true);
				} else {
					if ("1".equals(updateInfo.getNeedUpdate())) {
						showUpgradeDialog(false);
						PropertyStore.putBoolean(getApplicationContext(), "property_name",
								"about_red_point", true);
					}
				}
			}
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Update extras are handled first. Then a non-empty url extra is turned into an Intent by
		// UrlIntentFactory and started.
		String url = intent.getStringExtra("url");
		handleUpdateIntent(intent);
		if(!TextUtils.isEmpty(url)) {
			startActivity(UrlIntentFactory.fromUrl(url));
		}
	}

	private void showUpgradeDialog(boolean forceUpdate) {
		// The dialog text is read from the UpdateManager instance rather than the updateInfo
		// field. forceUpdate is passed only to the right-hand button's listener.
		if (dialog == null || !dialog.isShowing()) {
			String content = UpdateManager.getInstance(this).getUpdateInfo()
					.getContent();
			ConfirmDialog upgradeDialog = new ConfirmDialog(this);
			dialog = upgradeDialog;
			upgradeDialog.setup(content, "上网管家升级提醒", "暂不升级", "确定升级");

			upgradeDialog.setLeftListener(new ConfirmUpgradeClickListener(this,
					upgradeDialog));
			upgradeDialog.setRightListener(new SkipUpgradeClickListener(this,
					forceUpdate, upgradeDialog));
		}
	}

	/**
	 * Static so helper listener classes can open the skip confirmation with just the activity
	 * reference.
	 */
	static void showSkipUpdateConfirm(DialTrafficActivity activity) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setup("确认暂不升级吗？上网管家将暂时无法使用......",
				"上网管家", "取消", "确定");
		confirmDialog.setLeftListener(new DismissClickListener(activity,
				confirmDialog));
	}
///////////签到代码开始/////////////
	public final void startSign() {
		// The button is disabled and shows in-progress text before the background thread starts,
		// which stops repeated taps while signing runs off the main thread.
		signContainer.setEnabled(false);
		signContainer.setBackgroundResource(R.drawable.sign_disable_background);
		signText.setText("正在签到...");
		new Thread(new SignStateTask(this)).start();
	}

	/**
	 * Static bridge that lets helper classes reach the private refreshSignState.
	 */
	static void reloadSignState(DialTrafficActivity activity, Context context) {
		activity.refreshSignState(context);
	}

	private void refreshSignState(Context context) {
		// module_state is a comma-separated list whose first field controls visibility: 0 hides
		// the button, 1 shows it, and other values leave it unchanged. An empty value changes
		// nothing at all.
		String ms = PropertyStore.getString(context, "property_name",
				"module_state", "");
		String oldTime = PropertyStore.getString(context, "property_name",
				"sign_time", "");
		if (!TextUtils.isEmpty(ms)) {
			String[] list = ms.split(",");
			int classOfShowSign = Integer.parseInt(list[0]);
			if (classOfShowSign == 0) {
				signContainer.setVisibility(View.GONE);
			} else if (classOfShowSign == 1) {
				signContainer.setVisibility(View.VISIBLE);
				int isSign = PropertyStore.getInt(context, "property_name",
						"is_sign", 0);
				int num = PropertyStore.getInt(context, "property_name",
						"sign_num", 0);
				// When is_sign is 0, the button is active. The count appears in brackets only when
				// sign_num is non-zero; for example, 3 gives the label with "(3)".
				if (isSign == 0) {
					signContainer.setEnabled(true);
					signContainer.setBackgroundResource(R.drawable.sign_background);
					signText.setTextColor(Color.WHITE);
					signIcon.setImageResource(R.drawable.icon_sign);
					if (num == 0) {
						signText.setText("签到");
					} else {
						signText.setText("签到(" + num + ")");
					}
				} else if (isSign == 1) {
					// A stored sign is treated as stale when getDateDiff of the current date and
					// sign_time is positive. A stale sign makes the button active again; otherwise
					// it stays greyed out with the signed count.
					if (!"".equals(oldTime) && AppUtils.getDateDiff(
							AppUtils.getCurrentDate(), oldTime) > 0) {
						signContainer.setEnabled(true);
						signContainer
								.setBackgroundResource(R.drawable.sign_background);
						signText.setTextColor(Color.WHITE);
						signIcon.setImageResource(R.drawable.icon_sign);
						if (num == 0) {
							signText.setText("签到");
						} else {
							signText.setText("签到(" + num + ")");
						}
					} else {
						signContainer.setEnabled(false);
						signContainer
								.setBackgroundResource(R.drawable.sign_disable_background);
						signText.setText("已签到(" + num + ")");
						signText.setTextColor(Color.rgb(156, 156, 156));
						signIcon.setImageResource(R.drawable.icon_signed);
					}
				}
			}
		}
	}
	///////////签到代码结束/////////////

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		try {
			// Request 1 (camera) and request 2 (gallery) both forward the image to PicActivity
			// under request 3. Request 3 reloads the avatar file and posts RefreshTask. Result
			// codes 101 and 102 restart picking or capturing for whatever request returned them.
			// Any exception is only printed.
			if (resultCode == RESULT_OK) {
				if (requestCode == 1) {
					Intent intent = new Intent(this, PicActivity.class);
					intent.setData(CAPTURE_URI);
					intent.putExtra("flag", "cap");
					startActivityForResult(intent, 3);
				} else if (requestCode == 2) {
					Intent intent = new Intent(this, PicActivity.class);
					intent.setData(imageReturnIntent.getData());
					intent.putExtra("flag", "take");
					startActivityForResult(intent, 3);
				} else if (requestCode == 3) {
					//设置头像显示
					if (avatarUri == null) {
						avatarUri = Uri.parse("file:///sdcard/swgj/"
								+ AccountManager.getInstance(getApplicationContext())
										.getPhoneNumber() + ".png");
					}

					Bitmap img = AppUtils.loadBitmap(avatarUri,
							getApplicationContext());
					if (img != null) {
						faceImage.setImageBitmap(img);
						leftAvatar.setImageBitmap(img);
					}
					handler.post(new RefreshTask(this));
				}
			} else if(resultCode == 101) {  
				pickFromGallery();
			} else if(resultCode == 102) {
				takePhoto();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//选择现有
	final void pickFromGallery() {
		// Asks for any openable image. The chosen URI comes back as the data of request 2.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	//拍照
	final void takePhoto() {
		// The camera writes to CAPTURE_URI, so request 1 reads the file from there instead of from
		// the result intent.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, CAPTURE_URI);
		startActivityForResult(intent, 1);
	}
	
	public final class ItemViews {
		TextView textView;
		ImageView iconView;
	}
	/**
	 * Adapter over three parallel arrays indexed by row position. The count comes from titles, so
	 * icons and redFlags must be at least as long.
	 */
	public static final class DialMoreAdapter extends BaseAdapter {

		private String[] titles;
		private int[] icons;
		private Context context;
		private boolean[] redFlags;

		public DialMoreAdapter(Context context, String[] titles, int[] icons, boolean[] redFlags) {
			this.context = context;
			this.titles = titles;
			this.icons = icons;
			this.redFlags = redFlags;
		}

		@Override
		public final int getCount() {
			return titles.length;
		}

		@Override
		public final Object getItem(int position) {
			// The item is just the boxed position; callers index the arrays themselves.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			MoreItemHolder holder;
			// Rows are recycled: a new row inflates the layout and stores its holder as the tag,
			// and reused rows fetch that holder instead of searching the view again.
			if (convertView == null) {
				holder = new MoreItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dial_traffic_more_item, null);
				convertView.setTag(holder);
				holder.titleView = (TextView) convertView.findViewById(R.id.item);
				holder.iconView = (ImageView) convertView.findViewById(R.id.img);
				holder.redDot = (ImageView) convertView.findViewById(R.id.red);
			} else {
				holder = (MoreItemHolder) convertView.getTag();
			}
			holder.titleView.setText(titles[position]);
			holder.iconView.setImageResource(icons[position]);
			if (redFlags[position]) {
				holder.redDot.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the dot's space, so rows line up whether or not
				// the dot shows.
				holder.redDot.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		public final class MoreItemHolder {
			private TextView titleView;
			private ImageView iconView;
			private ImageView redDot;
		}
	}
}
