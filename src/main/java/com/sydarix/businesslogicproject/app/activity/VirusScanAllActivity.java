/*
 * Full-disk virus scan screen. onCreate wires the views, registers a receiver for package add,
 * remove and replace broadcasts, and starts PrepareScanRunnable once on a new thread. Later rounds
 * start ScanRunnable through restartScan. The package-private static helpers set the done and
 * paused flags, restart a round, render results and build the rotated icon. showScanResult
 * switches between the scanning list, the no-virus summary and the virus list. The receiver marks
 * removed packages in virusResults as uninstalled, so the virus list updates without a rescan.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.htjf.openability.engine.ScanEngine;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.ScanResultAdapter;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.bean.ScanResultItem;
import com.sydarix.businesslogicproject.logic.VirusScanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-disk virus scan screen. resultState is 1000 while scanning, 1001 when viruses were found
 * and 1002 when none were. Scans run on threads started from onCreate and restartScan.
 */
public class VirusScanAllActivity extends Activity {
	ViewGroup virusResultLayout;
	ImageView resultIcon;
	TextView resultText;
	TextView resultEvaluate;
	boolean scanPaused;
	int resultState;
	/**
	 * 应用安装卸载广播接受器
	 */
	private AppInstallReceiver appInstallReceiver ;
	VirusScanner scanner;
	int progressCounter;
	ImageView scanBackground;
	ImageView scanIcon;
	private ImageView scanAllIcon ;
	LinearLayout scanningLayout;
	LinearLayout noVirusLayout;
	LinearLayout virusListLayout;
	ListView scanAllList;
	ListView virusListView;
	ScrollView noVirusScrollView;
	Button startButton;
	ProgressBar scanProgressBar;
	private TitleBarViewForTwoButton titleBar;
	List<PackageInfo> installedPackages;
	/**
	 * Every scanned item; its size gives the count and the speed shown in the no-virus summary.
	 */
	List<ScanResultItem> scanResults;
	/**
	 * Items found as viruses; virusAdapter shows them, and AppInstallReceiver updates them in
	 * place when a package is removed.
	 */
	List<ScanResultItem> virusResults;
	ScanResultAdapter scanAdapter;
	ScanResultAdapter virusAdapter;
	/**
	 * Shared by every rotatedScanIcon call instead of allocating a new Matrix each time.
	 */
	Matrix rotateMatrix = new Matrix();
	ScanEngine scanEngine = null;
	Context activityContext = null;
	/**
	 * True until onCreate starts the first preparation; restartScan does nothing while it is true.
	 */
	boolean firstScan = true;
	/**
	 * Both done flags must be true before restartScan will start another round.
	 */
	boolean pathScanDone = false;
	boolean appScanDone = false;
	/**
	 * Summary row labels; showScanResult matches each index 0-3 to a value in its switch.
	 */
	String[] scanLabels = { "扫描方式:", "扫描用时:", "扫描软件:", "扫描速度" };
	int scanMode = 0;
	/**
	 * Start of the current round in milliseconds; showScanResult subtracts it from the current
	 * time.
	 */
	long scanStartTime = 0;
	Handler uiHandler = new ScanHandler(this);

	/**
	 * Always marks the path scan finished; done is not read.
	 */
	static void markPathScanDone(VirusScanAllActivity activity, boolean done) {
		activity.pathScanDone = true;
	}

	/**
	 * Like markPathScanDone, always sets appScanDone; done is not read.
	 */
	static void markAppScanDone(VirusScanAllActivity activity, boolean done) {
		activity.appScanDone = true;
	}

	/**
	 * Always sets scanPaused; restartScan clears it when a new round starts.
	 */
	static void pauseScan(VirusScanAllActivity activity, boolean paused) {
		activity.scanPaused = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virus_scan_all);
		scanAllList = (ListView) findViewById(R.id.virus_scan_all_list);
		virusListView = (ListView) findViewById(R.id.virus_discover_listview);
		scanBackground = (ImageView) findViewById(R.id.scan_background);
		scanIcon = (ImageView) findViewById(R.id.scan_icon);
		scanAllIcon = (ImageView)findViewById(R.id.virus_scan_all_icon);
		scanningLayout = (LinearLayout) findViewById(R.id.virus_scaning_layout);
		noVirusLayout = (LinearLayout) findViewById(R.id.virus_no_found_layout);
		noVirusScrollView = (ScrollView) findViewById(R.id.virus_no_found_sv);
		virusListLayout = (LinearLayout) findViewById(R.id.virus_discover_layout);
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		
		titleBar.setTitle("病毒全盘查杀");
		startButton = (Button) findViewById(R.id.virus_scan_all_start);
		startButton.setOnClickListener(new StartButtonClickListener(this));
		
		EngineLinkSpan clickSpan = new EngineLinkSpan(this);
        SpannableString spanableInfo = new SpannableString("安全扫描引擎由手机安全先锋提供");
        // The link span runs from index 7 up to two characters before the end of this 15-character
        // text, so it covers the six characters between the first seven and the last two.
        spanableInfo.setSpan(clickSpan, 7,spanableInfo.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView click = (TextView)findViewById(R.id.click);
        click.setText(spanableInfo);
        click.setMovementMethod(LinkMovementMethod.getInstance());
        // setFlags acts on the whole TextView's paint, so all of the text is underlined, not just
        // the span.
        click.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 


		scanProgressBar = (ProgressBar) findViewById(R.id.virus_scan_progressbar);
		resultIcon = (ImageView) findViewById(R.id.result_icon);
		resultText = (TextView) findViewById(R.id.result_text);
		resultEvaluate = (TextView) findViewById(R.id.result_evaluate);
		virusResultLayout = (ViewGroup) findViewById(R.id.virus_scan_result);
		
		appInstallReceiver = new AppInstallReceiver() ;
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		iFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		iFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// 应用安装卸载广播携带 package: 数据，需要声明数据格式才能收到
		iFilter.addDataScheme("package");
		registerReceiver(appInstallReceiver, iFilter);
		
		activityContext = VirusScanAllActivity.this;
		scanEngine = new ScanEngine(activityContext);
		scanner = new VirusScanner(VirusScanAllActivity.this);
		scanAllList.setVisibility(View.VISIBLE);
		scanResults = new ArrayList<ScanResultItem>();
		
		virusResults = new ArrayList<ScanResultItem>();
        scanAdapter = new ScanResultAdapter(this, scanResults);
		scanAllList.setAdapter(scanAdapter);
		// In onCreate these still hold their field defaults, so preparation always starts once per
		// instance. Setting firstScan to false lets restartScan run later rounds.
		if (firstScan && !pathScanDone && !appScanDone) {
			firstScan = false;
			pathScanDone = false;
			appScanDone = false;
			new Thread(new PrepareScanRunnable(this)).start();
		}
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Wrapped because unregisterReceiver throws IllegalArgumentException for a receiver
            // that is not registered.
            unregisterReceiver(appInstallReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * 显示扫描结果，virusFound 为是否发现病毒
	 */
	static void showScanResult(VirusScanAllActivity activity, boolean virusFound) {
		activity.scanningLayout.setVisibility(View.GONE);
		activity.virusResultLayout.setVisibility(View.VISIBLE);
		activity.scanAllList.setVisibility(View.GONE);
		String evaluate;
		String result;
		if (!virusFound) {
			activity.resultState = 1002;
			activity.startButton.setText("重新查杀");
			// Cleared first so rows from an earlier round's summary do not pile up.
			activity.noVirusLayout.removeAllViews();
			activity.noVirusScrollView.setVisibility(View.VISIBLE);
			// Whole seconds elapsed, truncated; for example, 125999 ms gives 125.
			long seconds = (System.currentTimeMillis() - activity.scanStartTime) / 1000L;
			for (int i = 0; i < activity.scanLabels.length; i++) {
				ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.scan_result_item, null);
				((TextView) itemView.findViewById(R.id.text)).setText(activity.scanLabels[i]);
				TextView resultView = (TextView) itemView.findViewById(R.id.result);
				switch (i) {
				case 0:
					resultView.setText("全盘查杀");
					break;
				case 1:
					// Minutes and leftover seconds; 125 seconds shows as 2分5秒.
					resultView.setText(seconds / 60L + "分" + seconds % 60L + "秒");
					break;
				case 2:
					resultView.setText(activity.scanResults.size() + "个");
					break;
				case 3:
					// Guards the division below: a round under one second shows the raw item count
					// as the per-second speed.
					if (seconds == 0L) {
						resultView.setText(activity.scanResults.size() + "个/秒");
						break;
					}
					// Integer division; 120 items in 50 seconds shows 2.
					resultView.setText(activity.scanResults.size() / seconds + "个/秒");
					break;
				default:
					break;
				}
				activity.noVirusLayout.addView(itemView);
			}
			activity.virusListLayout.setVisibility(View.GONE);
			activity.scanBackground.setImageResource(R.drawable.virus_scan_all_background);
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_ok);
			activity.resultIcon.setBackgroundResource(R.drawable.virus_scan_all_ok_icon);
			activity.resultText.setTextColor(activity.getResources().getColor(R.color.virus_scan_green));
			result = "未发现安全风险";
			evaluate = "您的手机状况良好，请继续保持!";
		} else {
			activity.resultState = 1001;
			activity.scanBackground.setImageResource(R.drawable.virus_scan_all_risk_background);
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_risk_background_icon);
			activity.resultIcon.setBackgroundResource(R.drawable.virus_scan_all_risk_icon);
			result = "发现" + activity.virusResults.size() + "个病毒";
			activity.resultText.setTextColor(activity.getResources().getColor(R.color.virus_scan_red));
			activity.noVirusScrollView.setVisibility(View.GONE);
			activity.virusListLayout.setVisibility(View.VISIBLE);
			// A new adapter is built for each virus result, over the same virusResults list that
			// AppInstallReceiver updates.
			activity.virusAdapter = new ScanResultAdapter(activity, activity.virusResults);
			activity.virusListView.setAdapter(activity.virusAdapter);
			activity.virusListView.setOnItemClickListener(new VirusItemClickListener(activity));
			activity.startButton.setText("清除病毒(" + activity.virusResults.size() + ")");
			evaluate = "手机存在风险软件，建议您立即卸载!";
		}
		activity.resultEvaluate.setText(evaluate);
		activity.resultText.setText(result);
	}

	/**
	 * 上一轮扫描结束后重新开始扫描
	 */
	static void restartScan(VirusScanAllActivity activity) {
		// Starts a round only after both scans of the previous round are marked done and after
		// onCreate has cleared firstScan; otherwise the call does nothing.
		if (activity.pathScanDone && activity.appScanDone && !activity.firstScan) {
			// Clearing pathScanDone makes further calls do nothing until markPathScanDone runs
			// again.
			activity.pathScanDone = false;
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_blue);
			Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.rotate);
			animation.setInterpolator(new LinearInterpolator());
			activity.scanIcon.startAnimation(animation);
			activity.startButton.setText("停止扫描");
			// Clears any pause set by pauseScan so the new round does not start paused.
			activity.scanPaused = false;
			activity.resultState = 1000;
			// Shows the scanning views again and hides both result panels that showScanResult may
			// have shown.
			activity.scanningLayout.setVisibility(View.VISIBLE);
			activity.virusResultLayout.setVisibility(View.GONE);
			activity.scanAllList.setVisibility(View.VISIBLE);
			activity.noVirusScrollView.setVisibility(View.GONE);
			activity.virusListLayout.setVisibility(View.GONE);
			activity.scanProgressBar.setProgress(0);
			// Empties the scan list from the previous round before the new ScanRunnable thread
			// starts.
			activity.scanAdapter.clearItems();
			new Thread(new ScanRunnable(activity)).start();
		}
	}

	/**
	 * 返回旋转指定角度后的扫描图标
	 */
	static Bitmap rotatedScanIcon(VirusScanAllActivity activity, int degrees) {
		// Each call returns a new rotated bitmap; for example, 90 degrees swaps its width and
		// height.
		Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.virus_scan_all_blue))
				.getBitmap();
		// setRotate replaces the matrix's previous rotation, so reusing it across calls does not
		// add up angles.
		activity.rotateMatrix.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), activity.rotateMatrix, true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start/end and resume/pause calls come in pairs across onResume and onPause, so the
		// analytics agent records time spent on this screen.
		MobclickAgent.onPageStart("VirusScanAllActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VirusScanAllActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 广播接收应用安装和卸载状态
	 *
	 */
	public class AppInstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				// 安装
				Toast.makeText(context, "安装成功" + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
			}
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// 卸载
				String packageName = intent.getData().getSchemeSpecificPart();
				Toast.makeText(context, "卸载成功" + packageName, Toast.LENGTH_LONG).show();
				// Every matching entry is marked, not just the first, and no entry is removed from
				// the list.
				for (int i = 0; i < virusResults.size(); i++) {
					ScanResultItem virusItem = virusResults.get(i);
					if (packageName.equals(virusItem.getPackageName())) {
						virusItem.setUninstalled(true);
					}
				}
				// virusAdapter stays null until showScanResult has shown a virus result, so a
				// removal before that only updates the list data.
				if (virusAdapter != null) {
					virusAdapter.notifyDataSetChanged();
				}
			}
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
				// 替换
				Toast.makeText(context, "替换成功" + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
