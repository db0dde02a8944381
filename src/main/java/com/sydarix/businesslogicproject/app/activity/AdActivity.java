/*
 * Runs an ad-platform scan on one installed package passed in the launching intent and shows the
 * verdict. onCreate binds the views, builds a tappable credit line, and on its first run starts
 * AdPrepareRunnable on a new thread. startAdScan later starts AppInfoRunnable once appScanDone and
 * adScanDone are both true. showScanResult then switches the layout to a red risk view or a green
 * clean view. When uninstalled is true, onStart looks for the package among the installed ones and
 * shows the success view if it is gone.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htjf.openability.core.OpenAbilityHelper;
import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.logic.VirusScanner;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdActivity extends Activity {

	Context context;
	VirusScanner scanner;

	LinearLayout resultLayout;
	ImageView resultIcon;
	TextView resultText;

	ViewGroup virusHandleLayout;
	ImageView appLeft;
	ImageView appRight;

	ViewGroup scanAllLayout;
	ImageView scanBackground;
	ImageView scanIcon;
	private Button scanAllButton;
	TextView scanningText;

	ViewGroup appLayout;
	ImageView appIcon;
	TextView appName;

	private Button uninstallButton;

	/**
	 * startAdScan needs both flags true and initial false before it does any work. initial starts
	 * true, so only the first onCreate of this instance starts the preparation thread.
	 */
	boolean appScanDone = false;
	boolean adScanDone = false;
	

	PackageInfo targetPackage;
	OpenAbilityHelper openAbilityHelper = null;

	Handler handler = new AdScanHandler(this);

	boolean initial = true;
	boolean uninstalled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_virus_scan);
		context = this;

		// Must be present, because the label, the icons and the result views all read it; a
		// missing extra fails here in onCreate.
		targetPackage = (PackageInfo) getIntent().getParcelableExtra(
				"packageInfo");

		scanAllLayout = (ViewGroup) findViewById(R.id.virus_scan_all_layout);
		scanBackground = (ImageView) findViewById(R.id.virus_scan_background);
		scanIcon = (ImageView) findViewById(R.id.virus_scan_icon);

		resultLayout = (LinearLayout) findViewById(R.id.virus_scan_result);
		resultIcon = (ImageView) resultLayout.findViewById(R.id.result_icon);
		resultText = (TextView) resultLayout.findViewById(R.id.result_text);

		scanAllButton = (Button) findViewById(R.id.virus_scan_all);
		scanningText = (TextView) findViewById(R.id.virus_scaning);

		String appLabel = targetPackage.applicationInfo.loadLabel(
				context.getPackageManager()).toString();
		scanningText.setText("正在扫描应用程序" + appLabel + "...");

		virusHandleLayout = (ViewGroup) findViewById(R.id.virus_handle);
		appLeft = (ImageView) findViewById(R.id.app_left);
		appRight = (ImageView) findViewById(R.id.app_right);

		appLayout = (ViewGroup) findViewById(R.id.app_layout);
		appIcon = (ImageView) findViewById(R.id.app_icon);
		appName = (TextView) findViewById(R.id.app_name);

		uninstallButton = (Button) findViewById(R.id.app_uninstall);
		uninstallButton.setOnClickListener(new UninstallClickListener(this));

		final TitleBarViewForTwoButton mTitleBarView = (TitleBarViewForTwoButton) this
				.findViewById(R.id.relativeTitleBar);
		
		mTitleBarView.setTitle("广告扫描");
		
		EngineLinkSpan linkSpan = new EngineLinkSpan(this);
		// The span runs from index 7 to length minus 2, which is 7 to 13 of this 15-character
		// text. So only the six characters between the leading seven-character phrase and the
		// two-character ending act as the link that EngineLinkSpan handles.
		Spannable span = new SpannableString("安全扫描引擎由手机安全先锋提供");
		span.setSpan(linkSpan, 7, span.length() - 2,
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView clickView = (TextView) findViewById(R.id.click);
		clickView.setText(span);
		// LinkMovementMethod is what lets the span receive taps. The underline flag is set on the
		// whole view's paint, not only on the span.
		clickView.setMovementMethod(LinkMovementMethod.getInstance());
		clickView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		openAbilityHelper = new OpenAbilityHelper(this);

		scanner = new VirusScanner(this);
		// On a fresh instance all three flags hold their field defaults, so this test passes.
		// Clearing initial here is what later lets startAdScan proceed.
		if (initial && !appScanDone && !adScanDone) {
			initial = false;
			appScanDone = false;
			adScanDone = false;

			Thread scanThread = new Thread(new AdPrepareRunnable(this));
			scanThread.start();
		}
		final PackageManager pm = context.getPackageManager();
		Drawable icon = targetPackage.applicationInfo.loadIcon(pm);
		scanIcon.setBackgroundDrawable(icon);

		scanAllButton.setOnClickListener(new ScanClickListener(this));
	}

	// starts the ad scan of the given package once both preliminary scans are done
	void startAdScan(PackageInfo info) {
		// Clearing appScanDone makes a repeated call do nothing until that flag is set true again,
		// so at most one AppInfoRunnable starts per completion.
		if (appScanDone && adScanDone && !initial) {
			appScanDone = false;
			new Thread(new AppInfoRunnable(this, info)).start();
		}
	}

	/**
	 * hasAd true hides the scan-all area, shows the handling area and paints red; false does the
	 * reverse and paints green. Both paths show the app's icon and name and hide the scanning
	 * text.
	 */
	void showScanResult(boolean hasAd) {
		resultLayout.setVisibility(View.VISIBLE);
		appLayout.setVisibility(View.VISIBLE);
		scanningText.setVisibility(View.GONE);
		appIcon.setBackgroundDrawable(targetPackage.applicationInfo.loadIcon(context.getPackageManager()));
		String label = targetPackage.applicationInfo.loadLabel(context.getPackageManager()).toString();
		appName.setText(label);
		if (hasAd) {
			scanAllLayout.setVisibility(View.GONE);
			virusHandleLayout.setVisibility(View.VISIBLE);
			resultIcon.setBackgroundResource(R.drawable.virus_scan_risk_icon);
			resultText.setText("此软件存在广告平台");
			scanBackground.setImageResource(R.drawable.virus_scan_risk_background);
			scanIcon.setVisibility(View.GONE);
			resultText.setTextColor(getResources().getColor(R.color.virus_scan_red));
			appLeft.setBackgroundResource(R.drawable.virus_scan_red);
			appRight.setBackgroundResource(R.drawable.virus_scan_red);
		} else {
			scanAllLayout.setVisibility(View.VISIBLE);
			virusHandleLayout.setVisibility(View.GONE);
			scanBackground.setImageResource(R.drawable.virus_scan_background);
			scanIcon.setVisibility(View.VISIBLE);
			scanIcon.setBackgroundResource(R.drawable.virus_scan_ok);
			resultIcon.setBackgroundResource(R.drawable.virus_scan_ok_icon);
			resultText.setText("未发现广告平台");
			resultText.setTextColor(getResources().getColor(R.color.virus_scan_green));
			appLeft.setBackgroundResource(R.drawable.virus_scan_green);
			appRight.setBackgroundResource(R.drawable.virus_scan_green);
		}
	}

	/**
	 * Uses the green clean-state look but hides the result icon and shows the success text;
	 * onStart calls it once the package is confirmed to be gone.
	 */
	final void showUninstallSuccess() {
		scanAllLayout.setVisibility(View.VISIBLE);
		virusHandleLayout.setVisibility(View.GONE);
		scanBackground.setImageResource(R.drawable.virus_scan_background);
		scanIcon.setBackgroundResource(R.drawable.virus_scan_ok);
		resultIcon.setVisibility(View.GONE);
		resultText.setText("卸载成功!");
		resultText.setTextColor(getResources().getColor(
				R.color.virus_scan_green));
		appLeft.setBackgroundResource(R.drawable.virus_scan_green);
		appRight.setBackgroundResource(R.drawable.virus_scan_green);
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, so while uninstalled stays true
		// this check repeats on every return. If the package is still installed, nothing changes.
		if (uninstalled) {
			boolean isUninstalled = true;

			List<PackageInfo> packages = AppUtils.getInstalledPackages(getApplicationContext());

			for (PackageInfo p : packages) {
				if (p.packageName.equals(targetPackage.packageName)) {
					isUninstalled = false;
					break;
				}
			}

			if (isUninstalled) {
				showUninstallSuccess();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AdActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AdActivity");
		MobclickAgent.onPause(this);
	}

}
