/*
 * The main traffic screen: it shows remaining traffic and free call and SMS quotas, a sliding
 * sidebar, daily sign-in, the user's avatar and app-upgrade prompts. onCreate first sends the user
 * elsewhere when needed: a cancel action just finishes; a changed version name goes to the guide
 * page; a user who is not logged in and has no stored IMSI goes to the welcome screen. Otherwise
 * it starts HzydService and builds the UI. Quota, sign-in and red-dot state live in PropertyStore
 * and UsageStore, are read on start, and reach the views through runnables posted to the shared
 * handler. Changing the avatar is a chain: picker dialog, then gallery (request 2) or camera
 * (request 1), then PicActivity (request 3), then the bitmap is reloaded from faceUri.
 */
package com.sydarix.businesslogicproject.app.activity;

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
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.fragment.HeNanInstrumentFragment;
import com.sydarix.businesslogicproject.app.fragment.InstrumentFragment;
import com.sydarix.businesslogicproject.app.fragment.OrderChartFragment;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.CircularImage;
import com.sydarix.businesslogicproject.app.view.MyHomeView;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.businesslogicproject.logic.UrlIntentFactory;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.TrafficInstrument;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.businesslogicproject.dao.UsageStore;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity is its own click listener: bindBarClicks and the face image register it, and
 * onClick branches on the clicked view's id.
 */
@SuppressLint("NewApi")
public class DialTrafficActivity extends FragmentActivity implements View.OnClickListener{
	// 拍照存放的文件
	public static final Uri captureUri = Uri.parse("file:///sdcard/swgj/capture.png");
	
	/**
	 * These placeholder records are replaced in refreshTrafficQuota by provider records under the
	 * same keys, and showFreeQuota reads whichever records are current.
	 */
	TrafficInfo freeTraffic = TrafficInfo.create("free_th");
	TrafficInfo freeMessage = TrafficInfo.create("free_message");
	
	// fragment
	OrderChartFragment trafficChartFragment;
	/**
	 * The field is typed by the TrafficInstrument interface and cast to Fragment when added;
	 * onCreate picks the concrete class by province.
	 */
	TrafficInstrument instrumentFragment;
		
	private FragmentManager fragmentManager;
	
	private ImageView dearIcon;
	/**
	 * This is assigned only after the redirect checks in onCreate, so isFirstLoad and the other
	 * PropertyStore reads through it must run after that point.
	 */
	Context activityContext;
	// 菜单
	public ListView menuList;
	// 主页面布局
	MyHomeView homeView;
	
	// 标题栏
	private CircularImage leftAvatar;
	private ImageView rightTitleIcon;
	
	// 菜单布局
	private LinearLayout sidebar;
	private TextView titleText;
	private ImageView favNaviIcon;
	
	// 主页面
	private View mainView;
	
	// 人像
	private CircularImage faceImage;
	private ImageView circularIcon;
	private Uri faceUri;
	RelativeLayout titleContainer;
	// 流量、短信刷新handler
	Handler handler = new Handler();

	// 签到
	LinearLayout signContainer;
	TextView signText;
	ImageView signIcon;
	TextView voiceText, smsText, chargeText;

	Dialog photoDialog;
	PopupWindow popupWindow;
	ListView listView;
	/** 侧边栏宽度 */
	private float sidebarWidth;
	// 是否是第一次加载
	final boolean isFirstLoad(){
		// The default of true covers a key that was never written; saveFirstLoad stores false
		// under the same key.
		return PropertyStore.getBoolean(activityContext, "setting", "isAppFirstLoad", true);
	}
	
	/**
	 * 当Activity第一次被创建时被调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context c = this.getApplicationContext();
		
		// The cancel action is checked before anything else, so such an intent finishes without
		// inflating any views.
		String cancelAction = getPackageName() + ".cancel.app";
		String currentAction = getIntent().getAction();
		if (cancelAction.equals(currentAction)) {
			finish();
			return;
		}
		
		String lastVersionShow = PropertyStore.getString(getApplicationContext(), "user_setting", "is_show_guide_pages", "");
		// An empty stored value never equals a real version name, so a first install and every
		// version change both open the guide page once.
		boolean showGuide = !(AppUtils.getVersionName(getApplicationContext()).equals(lastVersionShow));
		if (showGuide) {
			startActivity(new Intent(getPackageName() + ".GuidePageActivity"));
			finish();
			return;
		}
		
		String dbImsi = PropertyStore.getString(c, "property_name", "imsi_store_key", "");
		((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		PropertyStore.getString(c, "property_name", "imsi_1", "");
		PropertyStore.getString(c, "property_name", "imsi_2", "");
		// 判断是否要退出到欢迎界面，并直接退出
		if (HzydService.sLoggedIn|| !TextUtils.isEmpty(dbImsi)) {
			Intent intent = new Intent(DialTrafficActivity.this, HzydService.class);
			intent.putExtra("interface_update", true);
			startService(intent);
		} else {
			// 判断有没有更新
			Intent intent = getIntent();
			// Update extras are passed to UpdateManager before leaving for the welcome screen, so
			// a pending upgrade still reaches the manager.
			final String apkUrl = intent.getStringExtra("apk_url");
			if (!TextUtils.isEmpty(apkUrl)) {
				// 把数据交给更新管理器进行处理
				UpdateInfo newInfo = new UpdateInfo();
				String content = intent.getStringExtra("content");
				String needupdate = intent.getStringExtra("needupdate");
				String forceupdate = intent.getStringExtra("forceupdate");
				
				newInfo.setContent(content);
				newInfo.setNeedUpdate(needupdate);
				newInfo.setForceUpdate(forceupdate);
				newInfo.setApkUrl(apkUrl);
				UpdateManager.create(this, newInfo);
			}
			startActivity(new Intent(getPackageName() + ".WelcomeActivity"));
			finish();
			return;
		}
		// The layout is inflated only after all redirect branches, because each of them finishes
		// and returns.
		setContentView(R.layout.activity_dial_main);
		activityContext = this;

		menuList = (ListView) findViewById(R.id.menu);
		homeView = (MyHomeView) findViewById(R.id.home_main);
		trafficChartFragment = OrderChartFragment.newInstance("dialTraffic");
		dearIcon = (ImageView) findViewById(R.id.dearthree);
		circularIcon = (ImageView) findViewById(R.id.circular);
		titleText = (TextView) findViewById(R.id.title);
		titleContainer = (RelativeLayout) findViewById(R.id.title_container);
		leftAvatar = (CircularImage) titleContainer.findViewById(R.id.left_title);
		rightTitleIcon = (ImageView) titleContainer.findViewById(R.id.right_title);
		sidebar = (LinearLayout) findViewById(R.id.sidebar);
		favNaviIcon = (ImageView) findViewById(R.id.fav_navi);
		faceImage = (CircularImage) findViewById(R.id.face);
		faceImage.setOnClickListener(this);
		if (faceUri == null) {
			faceUri = Uri.parse("file:///sdcard/swgj/" + AccountManager.getInstance(getApplicationContext()).getPhoneNumber() + ".png");
		}
		try {
			if (faceUri != null) {
				Bitmap bitmap = AppUtils.loadBitmap(faceUri, getApplicationContext());
				// A local bitmap wins. Otherwise the URL saved under face_download_url plus the
				// phone number is loaded into both avatar views, with navi_login_logo as the
				// fallback image.
				if (bitmap != null) {
					faceImage.setImageBitmap(bitmap);
					leftAvatar.setImageBitmap(bitmap);
				} else {
					// 本地没有头像时从网络加载
					String faceUrl = PropertyStore.getString(getApplicationContext(), "property_name",
							"face_download_url" + AccountManager.getInstance(this).getPhoneNumber(), "");
					ImageLoader.getInstance(this, getString(R.string.cache_dir))
							.displayImage(faceUrl, faceImage, 1, R.drawable.navi_login_logo);
					ImageLoader.getInstance(this, getString(R.string.cache_dir))
							.displayImage(faceUrl, leftAvatar, 1, R.drawable.navi_login_logo);
				}
			}
		} catch (Exception e) {
			// Load failures are only printed, so the rest of onCreate still runs.
			e.printStackTrace();
		}
		voiceText = (TextView) sidebar.findViewById(R.id.voice);
		chargeText = (TextView) sidebar.findViewById(R.id.charge);
		smsText = (TextView) sidebar.findViewById(R.id.sms);
		signContainer = (LinearLayout) findViewById(R.id.sign_container);
		signText = (TextView) signContainer.findViewById(R.id.sign);
		signIcon = (ImageView) signContainer.findViewById(R.id.icon);
		
		mainView = findViewById(R.id.main);
		// Only the HE_NAN channel gets the themed background; every other province gets white.
		if(AppChannel.getProvince(getPackageName()) == AppChannel.Province.HE_NAN){
			mainView.setBackgroundColor(getResources().getColor(R.color.main_background_color));
		} else {
			mainView.setBackgroundColor(Color.WHITE);
		}
		
		signContainer.setOnClickListener(new SignClickListener(this));
		
		// Only HE_NAN and SHAN_XI override the title; other provinces keep the text from the
		// layout.
		if(AppChannel.getProvince(getPackageName()) == AppChannel.Province.HE_NAN){
			titleText.setText("上网流量");
		}else if(AppChannel.getProvince(getPackageName()) == AppChannel.Province.SHAN_XI){
			titleText.setText("当前可用流量");
		}
		
		// 更多
		rightTitleIcon.setOnClickListener(new MorePopupClickListener(this));
		
		dearIcon.setOnClickListener(new DearThreeClickListener(this));
		
		leftAvatar.setOnClickListener(new AvatarClickListener(this));
		
		// The dearthree icon is shown only while the first-load flag is still true.
		if (isFirstLoad()) {
			dearIcon.setVisibility(View.VISIBLE);
		}

		sidebarWidth = AppUtils.getScreenWidth(activityContext) * 2f / 3f;
		homeView.setSidebarWidth(sidebarWidth);
		sidebar.getLayoutParams().width = (int) this.sidebarWidth;
	
		// The launching intent may carry upgrade extras; this can open the upgrade dialog straight
		// away.
		processUpdateIntent(getIntent());
		
		// Labels and icons are matched by index, so both arrays must stay the same length and
		// order.
		String[] statics = new String[]{
				"日流量详情",
				"月流量详情"
		};
		int[]imgs = new int[]{
			R.drawable.bar_day,
			R.drawable.bar_month
		};
		menuList.setAdapter(new StaticsAdapter(this, imgs, statics));
		
		menuList.setOnItemClickListener(new StaticsClickListener(DialTrafficActivity.this));

		// 日流量
		trafficChartFragment = OrderChartFragment.newInstance("dialTraffic");
		if(fragmentManager == null){
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction chartTransaction = fragmentManager.beginTransaction();
		// commitAllowingStateLoss lets this commit go through even if the instance state was
		// already saved, where commit would throw.
		chartTransaction.add(R.id.chart, trafficChartFragment);
		chartTransaction.commitAllowingStateLoss();
	
		bindBarClicks();
		// The sign-in button state is taken from stored values at start-up; startSignIn changes it
		// later.
		refreshSignState(c);
		
		// 流量、短信
		AppUtils.addCallback(new Runnable() {
			
			@Override
			public void run() {
				refreshTrafficQuota();
			}
		});

		AppChannel.getProvince(getPackageName()).equals(AppChannel.Province.SHAN_XI);
		
		// 仪表盘
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		
		// HE_NAN gets its own instrument fragment; every other province shares InstrumentFragment.
		if(AppChannel.getProvince(getPackageName()) == AppChannel.Province.HE_NAN){
			instrumentFragment = new HeNanInstrumentFragment();
		}else{
			instrumentFragment = new InstrumentFragment();
		}
		
		transaction.add(R.id.LinearLayout_traffic_instrument, (Fragment) instrumentFragment);
		transaction.commit();
		
		// Posting defers LayoutHeightRunnable until after onCreate returns on the main looper.
		handler.post(new LayoutHeightRunnable(this));
		
		// An exit action is checked only after the full setup, and finishes the activity before
		// the analytics event is sent.
		if ((getPackageName() + ".exit")
				.equals(getIntent().getAction())) {
			finish();
			return;
		}
		MobclickAgent.onEvent(this, "DialTrafficActivity");
	}
	/**
	 * 功能列表适配器
	 */
	public static final class MoreItemAdapter extends BaseAdapter {

		/**
		 * The three arrays are indexed by position. getCount uses labels.length, so icons and
		 * ifShowRed must be at least that long.
		 */
		private Context context;
		private String[] labels;
		private int[] icons;
		private boolean[] ifShowRed;

		/**
		 * @param ifShowRed
		 *            是否显示红点
		 */
		public MoreItemAdapter(Context context, String[] labels, int[] icons,
				boolean[] ifShowRed) {
			super();
			this.context = context;
			this.labels = labels;
			this.icons = icons;
			this.ifShowRed = ifShowRed;
		}



		@Override
		public final int getCount() {
			return labels.length;
		}


		@Override
		public final Object getItem(int position) {
			// The item is just the boxed position; callers look up the label by index.
			return position;
		}


		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			
			// Standard view-holder reuse: a row is inflated once and its child views are cached in
			// the tag, so recycled rows skip findViewById.
			if(convertView == null){
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.dial_traffic_more_item, null);
				convertView.setTag(holder);
				
				holder.text = (TextView)convertView.findViewById(R.id.item);
				holder.icon = (ImageView)convertView.findViewById(R.id.img);
				holder.redDot = (ImageView)convertView.findViewById(R.id.red);
			}else{
				holder = (ItemViewHolder)convertView.getTag();
			}
			
			holder.text.setText(labels[position]);
			holder.icon.setImageResource(icons[position]);
			
			if(ifShowRed[position]){
				holder.redDot.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the dot's space, so rows line up whether or not
				// the dot shows.
				holder.redDot.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		public final class ItemViewHolder{
			private TextView text;
			private ImageView icon;
			private ImageView redDot;
		}

	}
	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		// 侧滑打开，则关闭
		if(homeView.getX() > 0){
			// A positive X means homeView has slid right to reveal the sidebar, so Back closes the
			// sidebar before it leaves the activity.
			homeView.toggleSidebar();
		}else{
			super.onBackPressed();
		}
	}
	/**
	 * 当退出时
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public final class IconTextHolder{
		ImageView icon;
		TextView text;
	}

	/**
	 * 为bar中的子控件绑定点击事件
	 */
	private void bindBarClicks() {
		// Every direct child of the bar is routed to onClick, which then matches ids such as
		// flow_ordered, flow_order, monitor and fav_navi.
		ViewGroup bar = (ViewGroup) findViewById(R.id.bar);
		int count = bar.getChildCount();
		for (int i = 0; i < count; i++) {
			bar.getChildAt(i).setOnClickListener(this);
		}
	}

	/**
	 * 开始Activity时
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Comparing constant states tells whether the face still shows the default logo;
		// circularIcon is shown only in that case.
		if (faceImage.getDrawable().getConstantState()
 .equals(getResources().getDrawable(R.drawable.navi_login_logo).getConstantState())) {
			circularIcon.setVisibility(View.VISIBLE);
		} else {
			circularIcon.setVisibility(View.GONE);
		}
		
		// The naviUpdate flag selects the red navigation icon; onClick clears it when fav_navi is
		// tapped.
		if (PropertyStore.getBoolean(activityContext, "property_name", "naviUpdate", false)) {
			favNaviIcon.setImageResource(R.drawable.fav_navi_red);
		} else {
			favNaviIcon.setImageResource(R.drawable.select_main_fav_navi);
		}

		if(trafficChartFragment != null){
			trafficChartFragment.refresh();
		}

		// 有关于的小红点出现时，更多的图标变为红点
		boolean morePoint = PropertyStore.getBoolean(DialTrafficActivity.this, "property_name", "traffic_notify_red_point", true);
		if(!morePoint && !PropertyStore.getBoolean(getApplicationContext(), "property_name", "about_red_point", false)){
			rightTitleIcon.setImageResource(R.drawable.more_click);
		}else{
			rightTitleIcon.setImageResource(R.drawable.more_red);
		}
		// The home view goes back to X 0 on every start, so the sidebar is closed when the user
		// returns here.
		homeView.setX(0);
	}
	
	/**
	 * 刷新余量显示
	 */
	public final void refreshTrafficQuota() {
		
		// The usage is looked up by phone number. On a miss it runs one fees sync and looks again,
		// and if there is still no record nothing is updated.
		final UsageStore usageStore = UsageStore.getInstance(getApplicationContext());
		
		String accountId = AccountManager.getInstance(getApplicationContext()).getPhoneNumber();
		BalanceInfo usage = usageStore.findUsage(accountId);
		if(usage == null){
			// 从服务器同步余量余额数据
			DataSyncUtil.syncFees(getApplicationContext());
			usage = UsageStore.getInstance(getApplicationContext()).findUsage(AccountManager.getInstance(getApplicationContext()).getPhoneNumber());
		}
		if(usage != null){
			final String total = usage.getRemain();
			final String hasUse = usage.getHasUse();
			// 流量
			freeTraffic = TrafficDataProvider.getInstance(activityContext).getRecord("free_th");

			freeMessage = TrafficDataProvider.getInstance(activityContext).getRecord("free_message");
			handler.post(new QuotaDisplayRunnable(this, total, hasUse));
		}
		
	}

	/**
	 * This writes false to the key isFirstLoad reads, so the dearthree icon stays hidden on later
	 * launches.
	 */
	static void saveFirstLoad(DialTrafficActivity activity, boolean firstLoad) {
		PropertyStore.putBoolean(activity.activityContext, "setting", "isAppFirstLoad", false);
	}

	/**
	 * 显示免费通话、短信的余量
	 */
	static void showFreeQuota(DialTrafficActivity activity) {
		// The stored strings are parsed as floats and truncated: a used value of "12.7" and a
		// total of "100.0" display as 12/100. Text that is not numeric throws
		// NumberFormatException. It sets view text, so it must run on the main thread.
		activity.voiceText.setText((int) Float.parseFloat(activity.freeTraffic.getHasUse()) + "/"
				+ (int) Float.parseFloat(activity.freeTraffic.getAllUse()));
		activity.smsText.setText((int) Float.parseFloat(activity.freeMessage.getHasUse()) + "/"
				+ (int) Float.parseFloat(activity.freeMessage.getAllUse()));
	}

	/**
	 * 恢复Activity，友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume are paired with page end and pause in onPause, so the analytics
		// session brackets the visible time.
		MobclickAgent.onPageStart("DialTrafficActivity");
		MobclickAgent.onResume(activityContext);
	}

	/**
	 * 暂停Activity
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DialTrafficActivity");
		MobclickAgent.onPause(activityContext);
	}

	/**
	 *  处理更新数据
	 */
	private void processUpdateIntent(Intent intent) {
		// If apk_url is present, a fresh UpdateInfo built from the extras replaces the manager's
		// data; otherwise the existing manager's info is used.
		String apkUrl = intent.getStringExtra("apk_url");
		UpdateManager manager = null;
		if (!TextUtils.isEmpty(apkUrl)) {
			UpdateInfo newInfo = new UpdateInfo();
			String content = intent.getStringExtra("content");
			String needupdate = intent.getStringExtra("needupdate");
			String forceupdate = intent.getStringExtra("forceupdate");

			newInfo.setContent(content);
			newInfo.setNeedUpdate(needupdate);
			newInfo.setForceUpdate(forceupdate);
			newInfo.setApkUrl(apkUrl);
			manager = UpdateManager.create(this, newInfo);
		}else{
			manager = UpdateManager.getInstance(getApplicationContext());
		}
		if (manager != null) {
			updateInfo = manager.getUpdateInfo();
			if (updateInfo != null) {
				// Forced ("1") takes priority over needupdate. Only the optional case sets
				// about_red_point, which onStart reads to turn the more icon red.
				if("1".equals(updateInfo.getForceUpdate())){
					showUpgradeDialog(true);
				}else if("1".equals(updateInfo.getNeedUpdate())){
					showUpgradeDialog(false);
					PropertyStore.putBoolean(getApplicationContext(), "property_name", "about_red_point", true);
				}
			}
		}
	}
	/**
	 * Activity在启动时收到新的Intent消息，则会调用此方法
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Upgrade extras are always handled first. A non-empty url extra then opens whatever
		// activity UrlIntentFactory builds for it.
		String url = intent.getStringExtra("url");
		processUpdateIntent(intent);
		if (TextUtils.isEmpty(url)) {
			return;
		}else{
			startActivity(UrlIntentFactory.fromUrl(url));
		}
		
	}

	private UpdateInfo updateInfo;
	private Dialog upgradeDialog;

	
	/**
	 * 显示升级提醒对话框
	 * @param force
	 * 		是否为强制升级
	 */
	private void showUpgradeDialog(boolean force) {
		// A second call while a dialog is still showing does nothing, so repeated intents don't
		// stack upgrade dialogs. The message text comes from UpdateManager's current info, not the
		// updateInfo field.
		if(upgradeDialog == null || !upgradeDialog.isShowing()){
		final UpdateManager updateManager = UpdateManager
				.getInstance(DialTrafficActivity.this);
		String dialogContent = updateManager.getUpdateInfo().getContent();
			ConfirmDialog dialog = new ConfirmDialog(DialTrafficActivity.this);
			upgradeDialog = dialog;
			// The arguments are, in order: message, title, cancel button label and confirm button
			// label.
			dialog.show(dialogContent, "上网管家升级提醒", "暂不升级", "确定升级");
			dialog.setCancelListener(new StartUpgradeClickListener(DialTrafficActivity.this, dialog));
			dialog.setConfirmListener(new SkipUpgradeClickListener(DialTrafficActivity.this, force, dialog));
		}
	}

	/**
	 * 确认暂不升级
	 */
	static void showSkipUpgradeConfirm(DialTrafficActivity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		// This is a second confirmation dialog with its own cancel listener; no confirm listener
		// is set here.
		dialog.show("确认暂不升级吗？上网管家将暂时无法使用......", "上网管家", "取消", "确定");
		dialog.setCancelListener(new DismissClickListener(activity, dialog));
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.flow_ordered){
			// 启动 订购流量记录
			startActivity(new Intent(getApplicationContext(), TrafficPackageDetailActivity1.class));
		}else if(v.getId() == R.id.flow_order) {
			// 启动 流量订购
			startActivity(new Intent(activityContext, OrderTrafficCenter.class));
		}else if (v.getId() == R.id.monitor) {
			// 启动 实时监控
			startActivity(new Intent(activityContext, TrafficRealTimeMonitoringActivity.class));
		} else if (v.getId() == R.id.fav_navi) {
			// The red navigation flag is cleared before NavigationActivity starts, so onStart then
			// shows the normal icon.
			favNaviIcon.setImageResource(R.drawable.select_main_fav_navi);
			PropertyStore.putBoolean(DialTrafficActivity.this,
					"property_name", "naviUpdate", false);
			startActivity(new Intent(activityContext, NavigationActivity.class));
		} else if (v.getId() == R.id.face) { // 修改用户头像
			
			// The picker dialog fills the width, and its y is set to the display height to place
			// it at the bottom with the slide animation.
			View view = getLayoutInflater().inflate(
					R.layout.photo_choose_dialog, null);
			photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			photoDialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window window = photoDialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			// 以下这两句是为了保证按钮可以水平满屏
			wl.width = ViewGroup.LayoutParams.FILL_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			// 设置显示位置
			photoDialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			photoDialog.setCanceledOnTouchOutside(true);
			photoDialog.show();

			Button gallery = (Button) view.findViewById(R.id.gallery);
			Button photograph = (Button) view.findViewById(R.id.photograph);
			Button cancel = (Button) view.findViewById(R.id.canel);

			gallery.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					photoDialog.dismiss();
					// 启动图片选择
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					intent.putExtra("return-data", true);
					// Request code 2 means gallery; onActivityResult forwards the chosen image to
					// PicActivity.
					startActivityForResult(intent, 2);
					
				}
			});

			photograph.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					photoDialog.dismiss();
					// 启动拍照
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
					// Request code 1 means camera. The photo is written to captureUri, which case
					// 1 then hands to PicActivity.
					startActivityForResult(intent, 1);
				}
			});

			cancel.setOnClickListener(new CancelClickListener(this));
			
		}
		
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the sidebar but still passes the event on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU){
		homeView.toggleSidebar();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 开始签到
	 */
	public final void startSignIn(){
		// Disabling the container blocks repeat taps while SignStatusRunnable runs on its own
		// thread; updateSignState is the static way back into the private refreshSignState.
		signContainer.setEnabled(false);
		signContainer.setBackgroundResource(R.drawable.sign_disable_background);
		signText.setText("正在签到...");
		new Thread(new SignStatusRunnable(this)).start();
	}

	static void updateSignState(DialTrafficActivity activity, Context c) {
		activity.refreshSignState(c);
	}
	

	/**
	 * 刷新签到状态
	 * @param c
	 */
	private void refreshSignState(Context c) {
		// Only the first comma field of module_state matters: 0 hides sign-in, 1 shows it, and any
		// other value leaves visibility as it is. An empty value changes nothing, and a
		// non-numeric first field throws NumberFormatException.
		String moduleState = PropertyStore.getString(c, "property_name", "module_state", "");
		String signTime = PropertyStore.getString(c, "property_name", "sign_time", "");
		
		if(!TextUtils.isEmpty(moduleState)){
			int canSign = Integer.parseInt(moduleState.split(",")[0]);
			// 不可签到
			if(canSign == 0){
				signContainer.setVisibility(View.GONE);
			}else if(canSign == 1){
				// 可签到
				signContainer.setVisibility(View.VISIBLE);
				int isSign = PropertyStore.getInt(c, "property_name", "is_sign", 0);
				int signNum = PropertyStore.getInt(c, "property_name", "sign_num", 0);
				// 未签到
				if(isSign == 0){
					signContainer.setEnabled(true);
					signContainer.setBackgroundResource(R.drawable.sign_background);
					signIcon.setImageResource(R.drawable.icon_sign);
					
					
					// A zero count shows the plain label; otherwise the count is appended, e.g. 5
					// gives 签到(5).
					if(signNum == 0){
						signText.setText("签到");
					}else{
						signText.setText("签到(" + signNum + ")");
					}
					signText.setTextColor(Color.WHITE);
				}else if(isSign == 1){
					// 已签到
					if(!"".equals(signTime) && (AppUtils.getDateDiff(AppUtils.getCurrentDate(), signTime) > 0)){
						// 签到时间已过，可再次签到
						signContainer.setEnabled(true);
						signContainer.setBackgroundResource(R.drawable.sign_background);
						signIcon.setImageResource(R.drawable.icon_sign);
						if(signNum == 0){
							signText.setText("签到");
						}else{
							signText.setText("签到(" + signNum + ")");
						}
						signText.setTextColor(Color.WHITE);
					}else{
						// 已签到
						signContainer.setEnabled(false);
						signText.setText("已签到("+ signNum +")");
						signText.setTextColor(Color.rgb(156, 156, 156));
						signIcon.setImageResource(R.drawable.icon_signed);
						signContainer.setBackgroundResource(R.drawable.sign_disable_background);
					}
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK drives the crop chain: codes 1 and 2 both start PicActivity with request 3,
		// and 3 reloads the avatar. Result codes 101 and 102 reopen the gallery or the camera
		// whatever the request code was. Any exception is only printed.
		try{
			if (resultCode == RESULT_OK) { // 如果返回码是可以用的
				switch (requestCode) {
				case 1:
					// 裁剪拍出来的照片
					Intent intent = new Intent(DialTrafficActivity.this, PicActivity.class);
					intent.setData(captureUri);
					intent.putExtra("flag", "cap");
					startActivityForResult(intent, 3);
					break;
				case 2:
					// 裁剪相册的照片
					Intent i = new Intent(DialTrafficActivity.this, PicActivity.class);
					i.setData(data.getData());
					i.putExtra("flag", "take");
					startActivityForResult(i, 3);
					break;
				case 3:
					// The path is rebuilt the same way as in onCreate, so it points at the file
					// PicActivity is expected to have written.
					if(faceUri == null){
						faceUri = Uri.parse("file:///sdcard/swgj/" + AccountManager.getInstance(getApplicationContext()).getPhoneNumber() + ".png");
					}
					Bitmap bitmap = AppUtils.loadBitmap(faceUri, getApplicationContext());
					if(bitmap != null){
						faceImage.setImageBitmap(bitmap);
						leftAvatar.setImageBitmap(bitmap);
						
					}
					// After the avatar changes, a TrafficRefreshRunnable is posted to the main
					// handler.
					handler.post(new TrafficRefreshRunnable(this));
					break;
				}
			}else if(resultCode == 101){
					// 相册
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 2);
			}else if(resultCode == 102){
					// 拍照
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
					startActivityForResult(intent, 1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	
	
}
